/*
 * Row long-click handler that turns a view long click into the adapter's item-long-click dispatch,
 * using the holder's current position.
 */
package i;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dialog.box.recyclerview.BaseRecyclerViewAdapter;

/**
 * Passes a row's long click to the adapter with the row's position.
 */
public class PathLongClickListener implements View.OnLongClickListener {
    private final BaseRecyclerViewAdapter adapter;
    private final int type;
    private final RecyclerView.ViewHolder holder;

    public PathLongClickListener(BaseRecyclerViewAdapter adapter, int type, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.type = type;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.dispatchItemLongClick(v, holder.getAdapterPosition());
        // Always reports the press as consumed, so no ordinary click follows, whatever the
        // adapter's listener does.
        return true;
    }
}
