/*
 * Implements the IPermission marker and nests a result interface with no methods, an
 * implementation of it that adds nothing, and a dialog click listener.
 */
package com.zalvira.dialog.tool.framework.permission.window;

import android.content.DialogInterface;

import com.zalvira.dialog.tool.framework.permission.IPermission;

public class FloatWindowPermission implements IPermission {
    interface OnConfirmResult {
    }

    static class EmptyConfirmResult implements OnConfirmResult {
    }

    static class ThrowingClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            throw null;
        }
    }
}
