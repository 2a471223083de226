/*
 * Keeps one dex path list per store key in memory, stores it as JSON in SharedPreferences, and
 * relays processed-path events to registered observers. getDexPaths loads the list lazily, makes
 * sure the framework dex and the package's own apk are in it, and schedules a background save. The
 * instance lock guards the list, and getDexPaths, save and the activity's edits all take it.
 */
package dialog.box.expand.rewrite;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zalvira.dialog.App;
import com.zalvira.dialog.task.base.BaseApp;
import com.zalvira.dialog.tool.Go;
import com.zalvira.dialog.tool.framework.util.FileUtil;

import i.DexParseSubscriber;
import i.SaveGroupsTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DexPathDataStore {
    public interface OnDexProcessObserver {
        /**
         * Called when a dex file is processed.
         *
         * @param path the path of the dex file
         */
        void onDexProcessed(String path);
    }

    private final SharedPreferences preferences;
    private final static ConcurrentHashMap<String, DexPathDataStore> stores = new ConcurrentHashMap<>();
    private final String storeKey;
    /**
     * A copy-on-write list lets notifyDexProcessed iterate safely while observers are added or
     * removed from other threads.
     */
    private final CopyOnWriteArrayList<OnDexProcessObserver> observers = new CopyOnWriteArrayList<>();

    private List<DexPath> dexPaths;
    private DexPath frameworkPath;

    private DexPathDataStore(SharedPreferences preferences, String storeKey) {
        this.preferences = preferences;
        this.storeKey = storeKey;
    }


    public static DexPathDataStore getInstance(SharedPreferences preferences, String storeKey) {
        // A store is created only for an unseen key; later calls with the same key return the
        // cached store and ignore their preferences argument.
        if (!stores.containsKey(storeKey)) {
            stores.put(storeKey, new DexPathDataStore(preferences, storeKey));
        }
        return stores.get(storeKey);
    }

    /**
     * Notifies the observers that a dex file has been processed.
     *
     * @param path the path of the dex file
     */

    public final void notifyDexProcessed(String path) {
        // Iterates over a snapshot, so an observer added during a notification only receives later
        // paths.
        for (OnDexProcessObserver observer : observers) {
            if (observer != null) {
                observer.onDexProcessed(path);
            }
        }
    }

    /**
     * Returns the dex paths, adding the framework dex and the package's own apk
     * when they are missing, and saves the list in the background.
     *
     * @return the list of dex paths
     */

    public synchronized final List<DexPath> getDexPaths() {
        if (dexPaths == null) {
            String dexPathStr = preferences.getString("method_rewrite_dex_list", "[]");
            // Parsed once per store; later calls reuse the in-memory list, which also holds any
            // edits made since then.
            dexPaths = JSON.parseArray(dexPathStr, DexPath.class);
        }
        if (frameworkPath == null) {
            File androidFrameworkPath = new File(App.getInstance().getFilesDir(), "android_framework.dex");
            // The framework dex is copied out of the app's assets only when the file is missing,
            // so an existing copy is kept as is.
            if (!androidFrameworkPath.exists()) {
                FileUtil.writeToFile(androidFrameworkPath, BaseApp.readAsset("android_framework.dex"), false);
            }

            frameworkPath = new DexPath() {{
                this.alias = "android_framework.dex";
                this.path = androidFrameworkPath.getPath();
                // Added disabled, so the parser ignores it until the user turns it on.
                this.enabled = false;
                this.isAndroidFramework = true;
            }};
        }
        // contains relies on DexPath.equals, which compares paths, so a saved framework entry with
        // the same path stops a second one being added.
        if (!dexPaths.contains(frameworkPath)) {
            dexPaths.add(frameworkPath);
        }
        File self = new File(BaseApp.getAppInfo(storeKey).publicSourceDir);

        DexPath sourceDirPath = new DexPath() {{
            this.isSelf = true;
            this.path = self.getPath();
            this.enabled = true;
        }};

        // The first self entry found is pointed at the current apk path. Any user edit to that
        // entry's path is therefore undone on the next call, and the contains check below finds it
        // and does not add a duplicate.
        for (DexPath dexPath : dexPaths) {
            if (dexPath.isSelf) {
                if (!sourceDirPath.equals(dexPath)) {
                    dexPath.path = sourceDirPath.path;
                }
                break;
            }
        }

        if (!dexPaths.contains(sourceDirPath)) {
            dexPaths.add(sourceDirPath);
        }
        // A save is scheduled on every call, including plain reads from the list screen.
        Go.execute(new SaveGroupsTask(this, 0));

        return dexPaths;
    }

    public static void save(DexPathDataStore dataStore) {
        // Locks the same monitor as getDexPaths, so the list is not serialized while it is being
        // repaired or edited; commit writes synchronously on the calling thread.
        synchronized (dataStore) {
            SharedPreferences.Editor editor = dataStore.preferences.edit();
            String dexPathsJson = JSON.toJSONString(dataStore.dexPaths);
            editor.putString("method_rewrite_dex_list", dexPathsJson).commit();
        }
    }

    public final void addObserver(DexParseSubscriber observer) {
        observers.add(observer);
    }

    /**
     * Get the store key
     *
     * @return store key
     */
    public final String getStoreKey() {
        return this.storeKey;
    }

    public final void removeObserver(DexParseSubscriber observer) {
        observers.remove(observer);
    }
}
