/*
 * Carries the values the edit dialog was built with: the activity, its input field, an iterator, a
 * flag and the dialog itself. When the update button is tapped, it passes them all unchanged to
 * MethodActivity.updateMethod.
 */
package helper;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zalvira.dialog.task.ui.expand.MethodActivity;

import java.util.Iterator;

/**
 * The edit dialog's update button.
 */
public class UpdateMethodClickListener implements View.OnClickListener {
    private final MethodActivity activity;
    private final EditText input;
    private final Iterator<String> iterator;
    private final boolean enabled;
    private final AlertDialog dialog;

    public UpdateMethodClickListener(MethodActivity activity, EditText input, Iterator<String> iterator, boolean enabled, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.iterator = iterator;
        this.enabled = enabled;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The field itself is passed rather than its text, so updateMethod sees what is typed at
        // tap time rather than at construction.
        MethodActivity.updateMethod(activity, input, iterator, enabled, dialog);
    }
}
