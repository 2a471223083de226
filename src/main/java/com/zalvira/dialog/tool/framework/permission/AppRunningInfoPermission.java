/*
 * Implements the IPermission marker with a nested dialog click listener that builds an Intent for
 * the system usage access settings screen.
 */
package com.zalvira.dialog.tool.framework.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class AppRunningInfoPermission implements IPermission {

    static class UsageAccessSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            throw null;
        }
    }
}
