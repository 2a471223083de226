/*
 * Stand-in for the Xposed framework: what a module learns of the package being loaded.
 */
package de.robv.android.xposed.callbacks;

public class XC_LoadPackage {
    /**
     * Lacks appInfo, processName and isFirstApplication, which Xposed's LoadPackageParam carries.
     */
    public static class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;
    }
}
