/*
 * Click handler for a ProgressDialogEx button that hands each click, with the same view, straight
 * to the wrapped listener.
 */
package listener;

import android.view.View;

import com.zalvira.dialog.tool.widget.ProgressDialogEx;

/**
 * Forwards a click on a ProgressDialogEx button to the given listener.
 */
public class ForwardClickListener implements View.OnClickListener {
    private final ProgressDialogEx dialog;
    private final int type;
    private final View.OnClickListener listener;

    public ForwardClickListener(ProgressDialogEx dialog, int type, View.OnClickListener listener) {
        this.dialog = dialog;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
