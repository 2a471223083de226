/*
 * Binds DexPath entries to list rows, filtering them by path and ordering enabled entries before
 * disabled ones. Each row shows the path, red when enabled, and carries its DexPath as the content
 * view's tag for the click handlers.
 */
package dialog.box.expand.rewrite;

import android.graphics.Color;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import dialog.box.R;
import dialog.box.recyclerview.BaseRecyclerViewAdapter;

import i.PathClickListener;
import i.PathLongClickListener;

import java.util.regex.Pattern;

public class DexPathListAdapter<T extends DexPath> extends BaseRecyclerViewAdapter<T> {

    @Override
    public final boolean matchesFilter(T dexPath, Pattern pattern) {
        // A null path is matched as an empty string, and find accepts a match anywhere in the
        // path.
        return pattern.matcher(dexPath.path == null ? "" : dexPath.path).find();
    }


    @Override
    public final int compare(T lhs, T rhs) {
        // Enabled entries come first, then entries are ordered by path: an enabled "/b" sorts
        // before a disabled "/a".
        if (lhs.enabled && rhs.enabled) return lhs.path.compareTo(rhs.path);
        else if (lhs.enabled) return -1;
        else if (rhs.enabled) return 1;
        return lhs.path.compareTo(rhs.path);
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DexPathListViewHolder viewHolder = (DexPathListViewHolder) holder;
        // Uses the filtered list, so the position refers to what is visible under the current
        // search.
        DexPath item = getFilteredItems().get(position);
        viewHolder.contentView.setText(item.path);
        viewHolder.contentView.setTag(item);
        viewHolder.iconView.setImageResource(R.drawable.ic_baseline_functions_24);
        viewHolder.contentView.setTextColor(item.enabled ? Color.RED : Color.BLACK);
        // The item view's tag holds the adapter position at bind time, separate from the DexPath
        // on the content view.
        viewHolder.itemView.setTag(viewHolder.getBindingAdapterPosition());
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(RecyclerView parent, int viewType) {
        LinearLayoutCompat view = (LinearLayoutCompat) LayoutInflater.from(parent.getContext()).inflate(R.layout.activitylist_simplelist_item, parent, false);
        DexPathListViewHolder vh = new DexPathListViewHolder(view);
        // Listeners are attached once per holder when it is created, not on each bind.
        view.setOnClickListener(new PathClickListener(this, 3, vh));
        view.setOnLongClickListener(new PathLongClickListener(this, 1, vh));
        return vh;
    }


    /**
     * Caches the row's text and icon views so binding does not search the layout each time.
     */
    public static class DexPathListViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView contentView;
        public AppCompatImageView iconView;

        public DexPathListViewHolder(@NonNull LinearLayoutCompat view) {
            super(view);
            contentView = view.findViewById(R.id.content);
            iconView = view.findViewById(R.id.icon);
        }
    }
}
