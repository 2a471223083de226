/*
 * Logs an error with its stack and, when an activity is still usable, also shows both in a dialog.
 */
package com.zalvira.dialog.tool.bugreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * 错误报告：显示信息与堆栈
 */
public class BugReportHelper {
    public static void report(Activity activity, String msg, Throwable throwable) {
        String stack = Log.getStackTraceString(throwable);
        Log.e("BugReportHelper", msg, throwable);
        // Logging happens first, so a null or finishing activity still leaves the error in logcat.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("出错了")
                .setMessage(msg + "\n\n" + stack)
                .setPositiveButton("确定", null)
                .create().show();
    }
}
