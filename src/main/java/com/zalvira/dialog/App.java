/*
 * Application subclass that adds the module's shared settings, logcat logging under one tag and a
 * confirm dialog to what BaseApp provides. getInstance and pref read the static app field set in
 * BaseApp.onCreate, so both need the application to be created first.
 */
package com.zalvira.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.github.evranor.rsharedpreferences.RSharedPreferences;
import com.zalvira.dialog.task.base.BaseApp;

public class App extends BaseApp {
    private static final String TAG = "App";

    public static App getInstance() {
        // The cast holds only while the running Application is this class.
        return (App) app;
    }

    /**
     * 模块设置，其他进程可读
     */
    public static SharedPreferences pref() {
        // Each call goes through RSharedPreferences.create, which makes the digXposed file
        // readable by other processes and registers its change listener once.
        return RSharedPreferences.create(Context.MODE_WORLD_READABLE, app, "digXposed");
    }

    public void logEvent(String event, String value) {
        Log.i(TAG, "event: " + event + " " + value);
    }

    public void logDebug(String event, String value) {
        Log.d(TAG, event + " " + value);
    }

    public void trace(String msg) {
        Log.v(TAG, msg);
    }

    public void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void secondConfirmationDialog(Activity activity, String msg, DialogInterface.OnClickListener onConfirm) {
        // The negative button has no listener, so cancelling only dismisses; onConfirm runs for
        // the positive button alone.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .create().show();
    }
}
