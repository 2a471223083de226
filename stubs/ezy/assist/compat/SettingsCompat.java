/*
 * Stand-in for the SettingsCompat library (not served): FloatingPermission only reflects on its
 * checkOp(Context, int), which asks AppOpsManager whether this app is allowed an operation.
 */
package ezy.assist.compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

public class SettingsCompat {
    private static boolean checkOp(Context context, int op) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        return appOps.checkOpNoThrow(op, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
