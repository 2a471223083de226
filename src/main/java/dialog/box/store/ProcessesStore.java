/*
 * Caches, per package name, the list of process names that the package's components run in.
 * getInstance creates one shared store on its first call and holds the application context weakly.
 * getProcessNames returns the cached list if present. Otherwise it starts a list with the package
 * name, queries PackageManager for the package's activities, services, receivers and providers,
 * and appends each processName not already listed. The list is cached in a finally block, so a
 * package that is not found is stored as a list holding just its own name and is not queried
 * again.
 */
package dialog.box.store;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ProcessesStore
 {
  private static ProcessesStore instance;
  private final WeakReference<Context> contextRef;
    private final ConcurrentHashMap<String, List<String>> processCache;

    private ProcessesStore(Context context)
  {
   processCache = new ConcurrentHashMap<>();
    contextRef = new WeakReference<Context>(context);
  }

   public static ProcessesStore getInstance(Context context)
  {
   if (instance == null)
   {
        // The application context is kept so that an Activity passed here is not retained;
        // contexts passed on later calls are ignored.
        instance = new ProcessesStore(context.getApplicationContext());
    }
   return instance;
  }

  public final List<String> getProcessNames(String packageName)
  {
    if (processCache.containsKey(packageName))
      return processCache.get(packageName);

    List<String> processNames = new ArrayList<String>();
    processNames.add(packageName);

    try
    {
      // From Android N on, disabled components and uninstalled packages that kept their data are
      // included too.
      int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.MATCH_UNINSTALLED_PACKAGES : PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS;

      PackageManager pm = contextRef.get().getPackageManager();
      PackageInfo info = pm.getPackageInfo(packageName, flags);

      if (info.activities != null)
      for (ActivityInfo activity : info.activities)
      {
        if (activity == null) continue;
        // The contains check keeps names unique, so a process shared by several components is
        // listed once.
        if (!processNames.contains(activity.processName))
          processNames.add(activity.processName);
      }

      if (info.services != null)
      for (ServiceInfo service : info.services)
      {
        if (service == null) continue;
        if (!processNames.contains(service.processName))
          processNames.add(service.processName);
      }

      if (info.receivers != null)
      for (ActivityInfo receiver : info.receivers)
      {
        if (receiver == null) continue;
        if (!processNames.contains(receiver.processName))
          processNames.add(receiver.processName);
      }

      if (info.providers != null)
      for (ProviderInfo provider : info.providers)
      {
        if (provider == null) continue;
        if (!processNames.contains(provider.processName))
          processNames.add(provider.processName);
      }

    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    finally
    {
      processCache.put(packageName, processNames);
    }

    return processNames;
  }
 }
