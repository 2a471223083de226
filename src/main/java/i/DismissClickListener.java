/*
 * Dialog button handler that dismisses the dialog no matter which button was pressed.
 */
package i;

import android.content.DialogInterface;

/**
 * Closes the dialog.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
    private final int type;

    public DismissClickListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
