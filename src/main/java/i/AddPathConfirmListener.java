/*
 * Confirm-button handler for the dialog that adds a dex path; on a tap it hands the activity, the
 * dialog's text field and the dialog to DexPathListActivity.addPath.
 */
package i;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import dialog.box.expand.rewrite.DexPathListActivity;

/**
 * The add dialog's confirm button.
 */
public class AddPathConfirmListener implements View.OnClickListener {
    private final DexPathListActivity activity;
    private final EditText editText;
    private final AlertDialog dialog;

    public AddPathConfirmListener(DexPathListActivity activity, EditText editText, AlertDialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The field is passed rather than its text, so addPath reads what is typed at tap time.
        DexPathListActivity.addPath(activity, editText, dialog);
    }
}
