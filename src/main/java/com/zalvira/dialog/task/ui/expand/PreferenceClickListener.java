/*
 * Preference click listener that starts DisableActivity with PACKAGE_NAME set to the owning
 * activity's packageName.
 */
package com.zalvira.dialog.task.ui.expand;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens DisableActivity for the activity's package.
 */
class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final ExpandActActivity activity;
    private final int type;

    PreferenceClickListener(ExpandActActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(activity, DisableActivity.class);
        intent.putExtra("PACKAGE_NAME", activity.packageName);
        activity.startActivity(intent);
        // Returning true consumes the click; the new activity reads the package from the extra.
        return true;
    }
}
