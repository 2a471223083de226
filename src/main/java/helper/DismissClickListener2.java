package helper;

import android.content.DialogInterface;

/**
 * Closes the dialog.
 */
public class DismissClickListener2 implements DialogInterface.OnClickListener {
    private final int type;

    public DismissClickListener2(int type) {
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
