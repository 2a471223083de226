/*
 * Confirm-button listener for an add dialog that passes the activity, the input field and the
 * dialog to MethodActivity.addMethod.
 */
package com.zalvira.dialog.task.ui.expand;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * The add dialog's confirm button.
 */
class AddMethodClickListener implements View.OnClickListener {
    private final MethodActivity activity;
    private final EditText input;
    private final AlertDialog dialog;
    private final int type;

    AddMethodClickListener(MethodActivity activity, EditText input, AlertDialog dialog, int type) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The work happens in the static addMethod; this listener only carries the references it
        // needs.
        MethodActivity.addMethod(activity, input, dialog);
    }
}
