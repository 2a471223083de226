/*
 * Extends ProgressDialog to keep the last message it was given, to dismiss only while showing, and
 * to put a click listener on the positive button.
 */
package com.zalvira.dialog.tool.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.Nullable;

import listener.ForwardClickListener;

public class ProgressDialogEx extends ProgressDialog {
    public static final int defaultType = 0;
    CharSequence message;

    @Override
    public final void setMessage(CharSequence message) {
        super.setMessage(message);
        // Kept in step with the text passed to the dialog.
        this.message = message;
    }
    
    protected ProgressDialogEx(Context context) {
        super(context);
    }

    @Override
    public final void dismiss() {
        // Skips the call when the dialog is not on screen.
        if (isShowing()) super.dismiss();
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        // getButton returns null until the dialog has been created, so it is created here when it
        // has not been shown yet.
        create();
        // A positive button must already be set, otherwise getButton returns null here.
        getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ForwardClickListener(this, 1, listener));
    }

    @Override // android.app.Dialog
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
}
