/*
 * PreferenceActivity base with an up-arrow action bar, a one-button alert and one modal progress
 * dialog that showProgress opens and dismissProgress closes.
 */
package com.zalvira.dialog.task.base;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.preference.PreferenceActivity;

public class BasePreferenceActivity extends PreferenceActivity {
    private ProgressDialog progressDialog;

    public void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showAlert(String title, String msg) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .create().show();
    }

    public void showProgress() {
        // Pair every call with dismissProgress: a new dialog overwrites this field, and only the
        // dialog held here is ever dismissed.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候…");
        // Not cancelable, so only dismissProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so dismissProgress may be called
        // repeatedly.
        progressDialog = null;
    }
}
