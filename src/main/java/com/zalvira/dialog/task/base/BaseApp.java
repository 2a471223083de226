/*
 * Application base that stores itself in a static field at creation, so static helpers can reach
 * the context from anywhere in the process. Toasts are moved onto the main thread. The other
 * helpers query PackageManager, ActivityManager, the clipboard or assets, and turn lookup failures
 * into empty values ("", 0, null); readAsset is the exception and rethrows unchecked. Every helper
 * dereferences app, so none may run before onCreate.
 */
package com.zalvira.dialog.task.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * 应用基类：提示、剪贴板、包信息与资源读取
 */
public class BaseApp extends Application {
    /**
     * Set once in onCreate and null before that.
     */
    protected static BaseApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    private static void runOnMain(Runnable runnable) {
        // Runs inline when already on the main looper, so toasts from the UI thread show
        // synchronously; otherwise it posts to a new main-looper handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void toast(String msg) {
        runOnMain(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
    }

    public static void showMessage(String msg) {
        runOnMain(() -> Toast.makeText(app, msg, Toast.LENGTH_LONG).show());
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        // Safe to call from any thread here, because toast posts to the main looper.
        toast("已复制");
    }

    public static void killApp(String packageName) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // When the target is this app, the current process is also killed directly after the
        // background kill.
        am.killBackgroundProcesses(packageName);
        if (app.getPackageName().equals(packageName)) {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * The launcher activity of the package, or "" when it has none.
     */
    public static String getEntryActivity(String packageName) {
        if (TextUtils.isEmpty(packageName)) return "";
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(packageName);
        // A missing launch intent and a missing component both map to "".
        if (intent == null || intent.getComponent() == null) {
            return "";
        }
        return intent.getComponent().getClassName();
    }

    public static long versionCode() {
        try {
            // getLongVersionCode needs API 28; if the app's own package is not found, this returns
            // 0.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static byte[] readAsset(String name) {
        try (InputStream in = app.getAssets().open(name)) {
            return in.readAllBytes();
        } catch (IOException e) {
            // The IOException is wrapped, so a missing asset surfaces as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    public static ApplicationInfo getAppInfo(String packageName) {
        try {
            return app.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // null signals a package that is not installed; callers must check for it.
            return null;
        }
    }
}
