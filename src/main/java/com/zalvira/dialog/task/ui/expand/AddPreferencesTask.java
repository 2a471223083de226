/*
 * Runnable that inflates R.xml.expand_act into an ExpandActActivity; being a Runnable, it fits the
 * inflate argument of RSharedPreferences.sharedPreferencesBypass.
 */
package com.zalvira.dialog.task.ui.expand;

import com.zalvira.dialog.R;

/**
 * Inflates the expand preferences into the activity.
 */
class AddPreferencesTask implements Runnable {
    private final ExpandActActivity activity;
    private final int type;

    AddPreferencesTask(ExpandActActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        activity.addPreferencesFromResource(R.xml.expand_act);
    }
}
