/*
 * Dialog button listener that forwards to MethodActivity.deleteMethod with the stored iterator.
 */
package com.zalvira.dialog.task.ui.expand;

import android.content.DialogInterface;

import java.util.Iterator;

/**
 * The edit dialog's delete button.
 */
class DeleteMethodClickListener implements DialogInterface.OnClickListener {
    private final MethodActivity activity;
    private final int type;
    private final Iterator<String> iterator;

    DeleteMethodClickListener(MethodActivity activity, int type, Iterator<String> iterator) {
        this.activity = activity;
        this.type = type;
        this.iterator = iterator;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The iterator is held from construction until the click, so deleteMethod gets it in the
        // position it had when the listener was built.
        MethodActivity.deleteMethod(activity, iterator);
    }
}
