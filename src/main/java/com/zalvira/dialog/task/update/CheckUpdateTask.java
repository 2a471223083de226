/*
 * Runnable wrapper that runs the update check against the given activity, so the check can be
 * handed to a thread or executor.
 */
package com.zalvira.dialog.task.update;

import android.app.Activity;

import com.zalvira.dialog.task.ui.AboutActivity;

public final class CheckUpdateTask implements Runnable {
    private final Activity activity;

    public CheckUpdateTask(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UpHelper.checkUpdate(activity);
    }
}
