/*
 * Stand-in for the Xposed framework: loads the modules named in assets/xposed_init and keeps their
 * hooks. A run does the framework's part with callAfterHooks, after the real method has returned.
 */
package de.robv.android.xposed;

import android.content.Context;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class XposedBridge {
    private static final Map<Method, List<XC_MethodHook>> hooks = new ConcurrentHashMap<>();

    public static void hookMethod(Method method, XC_MethodHook callback) {
        // Only records the callback; Xposed's hookMethod takes any Member, makes every later call
        // fire the hooks, and returns an Unhook handle.
        hooks.computeIfAbsent(method, m -> new CopyOnWriteArrayList<>()).add(callback);
    }

    /**
     * Loads each module entry listed in the module's assets/xposed_init for the given package.
     */
    public static void loadModules(Context module, String packageName, ClassLoader classLoader) throws Throwable {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(module.getAssets().open("xposed_init")))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                Object entry = Class.forName(line, true, module.getClassLoader()).getDeclaredConstructor().newInstance();
                if (entry instanceof IXposedHookLoadPackage) {
                    XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
                    param.packageName = packageName;
                    param.classLoader = classLoader;
                    ((IXposedHookLoadPackage) entry).handleLoadPackage(param);
                }
            }
        }
    }

    /**
     * Runs the after-hooks registered on the named method of thisObject's class or its superclasses.
     */
    public static void callAfterHooks(Object thisObject, String methodName, Object... args) throws Throwable {
        // Before-hooks never run and the call is never replaced; only the first hook entry found,
        // from the most derived class up, with matching name and argument count fires.
        for (Class<?> c = thisObject.getClass(); c != null; c = c.getSuperclass()) {
            for (Map.Entry<Method, List<XC_MethodHook>> entry : hooks.entrySet()) {
                Method method = entry.getKey();
                if (method.getDeclaringClass() == c && method.getName().equals(methodName)
                        && method.getParameterCount() == args.length) {
                    XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
                    param.method = method;
                    param.thisObject = thisObject;
                    param.args = args;
                    for (XC_MethodHook hook : entry.getValue()) {
                        hook.afterHookedMethod(param);
                    }
                    return;
                }
            }
        }
    }
}
