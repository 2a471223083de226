/*
 * Activity base offering an up-arrow action bar, a modal error dialog and a short toast.
 */
package com.zalvira.dialog.task.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

public class BaseActivity extends Activity {

    public void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showError(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("错误")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .create().show();
    }

    public void showMessage(String msg) {
        // Unlike BaseApp.toast, this uses the activity context and does not switch threads, so it
        // must be called on the main thread.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
