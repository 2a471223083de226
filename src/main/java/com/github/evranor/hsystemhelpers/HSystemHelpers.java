/*
 * Finds the current process name by trying three sources in turn: Application.getProcessName from
 * API 28, a reflective call to ActivityThread.currentProcessName below that, and, if the
 * reflection throws, a scan of the running processes for this pid. Returns null when none yields a
 * name.
 */
package com.github.evranor.hsystemhelpers;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.github.evranor.xreflecthelpers.XReflectHelpers;

import java.util.List;

public class HSystemHelpers {
    public static String getProcessName(Context con) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        // Only a thrown Throwable, including a failed String cast, reaches the scan; a null from
        // currentProcessName is returned as is.
        try {
            Class cActivityThread = XReflectHelpers.findClass(null, "android.app.ActivityThread");
            return (String) XReflectHelpers.callStaticMethod(cActivityThread, "currentProcessName");
        } catch (Throwable e) {
            e.printStackTrace();
            ActivityManager activityManager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null)
                return null;
            List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
            if (procInfo == null)
                return null;
            int mypid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfo) {
                if (runningAppProcessInfo.pid == mypid && runningAppProcessInfo.processName != null)
                    return runningAppProcessInfo.processName;
            }
        }
        return null;
    }
}
