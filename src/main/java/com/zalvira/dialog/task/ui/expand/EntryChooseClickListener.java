/*
 * Preference click listener that starts EntryChooseActivity with PACKAGE_NAME set to the owning
 * activity's packageName.
 */
package com.zalvira.dialog.task.ui.expand;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens EntryChooseActivity for the activity's package.
 */
class EntryChooseClickListener implements Preference.OnPreferenceClickListener {
    private final ExpandActActivity activity;
    private final int type;

    EntryChooseClickListener(ExpandActActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(activity, EntryChooseActivity.class);
        intent.putExtra("PACKAGE_NAME", activity.packageName);
        activity.startActivity(intent);
        // Returning true marks the click as handled, so the preference's default click handling
        // does not run.
        return true;
    }
}
