/*
 * Row click handler that turns a view click into the adapter's item-click dispatch, supplying the
 * holder's position.
 */
package i;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dialog.box.recyclerview.BaseRecyclerViewAdapter;

/**
 * Passes a row's click to the adapter with the row's position.
 */
public class PathClickListener implements View.OnClickListener {
    private final BaseRecyclerViewAdapter adapter;
    private final int type;
    private final RecyclerView.ViewHolder holder;

    public PathClickListener(BaseRecyclerViewAdapter adapter, int type, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.type = type;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is looked up at click time, so it reflects moves since the row was bound;
        // for a row being removed, RecyclerView reports NO_POSITION, which is passed on as is.
        adapter.dispatchItemClick(v, holder.getAdapterPosition());
    }
}
