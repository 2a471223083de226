/*
 * Row listener for the dex path list. A click asks DexPathListActivity to toggle the path. A long
 * click builds an edit dialog filled with the path's text. In that dialog the delete button
 * removes the item, and the update button passes the edited field, item, dialog and position to
 * editPath.
 */
package i;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dialog.box.R;
import dialog.box.expand.rewrite.DexPath;
import dialog.box.expand.rewrite.DexPathListActivity;
import dialog.box.recyclerview.BaseRecyclerViewAdapter;

/**
 * A click toggles the path; a long click opens the edit dialog (update or delete).
 */
public class PathItemListener implements BaseRecyclerViewAdapter.OnItemClickListener,
        BaseRecyclerViewAdapter.OnItemLongClickListener {
    private final DexPathListActivity activity;

    public PathItemListener(DexPathListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        DexPathListActivity.togglePathEnabled(activity, view, position);
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // The row's content view must carry its DexPath as its tag; the cast relies on the binding
        // code having set it.
        DexPath item = (DexPath) ((TextView) view.findViewById(R.id.content)).getTag();
        View contentView = View.inflate(activity, R.layout.dialog_input, null);
        EditText input = contentView.findViewById(R.id.input);
        input.setHint(R.string.dex_find_path_hint);
        input.setText(item.path);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.method_edit);
        builder.setView(contentView);
        // No listener is given here because builder buttons close the dialog on any press. The
        // real handler is attached to the button after show, which leaves editPath to keep the
        // dialog open or close it.
        builder.setPositiveButton(R.string.method_update, null);
        builder.setNeutralButton(R.string.method_del, (dialog, which) -> DexPathListActivity.removePath(activity, item, position));
        builder.setNegativeButton(R.string.method_cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns a button only once the dialog is shown, so this call must follow
        // show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                v -> DexPathListActivity.editPath(activity, input, item, dialog, position));
        return true;
    }
}
