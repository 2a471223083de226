/*
 * Shows a filterable list of ShellItemInfo rows in a RecyclerView. allItems is the source list,
 * and filteredItems is what getItemCount and binding read. The Filter builds a new subset off the
 * main thread and swaps it into filteredItems in publishResults. Each row is inflated with this
 * adapter as its click listener and tagged with its position on bind. onClick reads that tag
 * before calling the registered listener.
 */
package com.zalvira.dialog.tool.listview.shelllist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvira.dialog.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ShellListAdapter<T extends ShellItemInfo> extends RecyclerView.Adapter implements Filterable, View.OnClickListener {

    private ArrayList<T> allItems = new ArrayList<>();

    /**
     * Replaced only in publishResults. With an empty keyword it becomes the allItems instance
     * itself.
     */
    private List<T> filteredItems = new ArrayList<>();
    
    private OnItemClickListener itemClickListener;
    
    @Override
    public final void onClick(View view) {
        if (itemClickListener != null) {
            // The tag is the Integer stored in onBindViewHolder, unboxed here.
            int pos = (int)view.getTag();
            itemClickListener.onItemClick();
        }
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShellListViewHolder shellListViewHolder = (ShellListViewHolder) holder;
        // The holder's current binding position is used for both the lookup and the tag.
        ShellItemInfo shellItemInfo = filteredItems.get(shellListViewHolder.getBindingAdapterPosition());
    
        // ShellItemInfo carries no text, so the row is cleared
        shellListViewHolder.content.setText(null);
    
        shellListViewHolder.itemView.setTag(shellListViewHolder.getBindingAdapterPosition());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.shelllist_list_item, parent, false);
        
        ShellListViewHolder shellListViewHolder = new ShellListViewHolder(linearLayout);
    
        // One adapter instance listens for all rows, and rows are told apart only by their tag.
        linearLayout.setOnClickListener(this);
        return shellListViewHolder;
    }
    
    @Override
    public final int getItemCount() {
        return this.filteredItems.size();
    }
    
    @Override
    public final Filter getFilter() {
        return new Filter() {

            @Override
            protected final FilterResults performFiltering(CharSequence keyword) {
                FilterResults results = new FilterResults();
                // A null keyword is treated as empty, which shows every item.
                String pattern = keyword != null ? keyword.toString() : "";
                // Runs on the filter's worker thread: filteredItems is swapped only in publishResults.
                ArrayList<T> matched;
                if (pattern.isEmpty()) {
                    matched = allItems;
                } else {
                    // Literal, case-insensitive match: with LITERAL, characters like "." or "*" in
                    // the keyword match only themselves.
                    Pattern p = Pattern.compile(pattern, Pattern.LITERAL | Pattern.CASE_INSENSITIVE);
                    ArrayList<T> filteredList = new ArrayList<>();
                    for (T item : allItems) {
                        // ShellItemInfo carries no text, so the row's empty text is matched.
                        if (p.matcher("").find()) {
                            filteredList.add(item);
                        }
                    }
                    // A non-empty literal pattern can never occur in the empty string, so for any
                    // keyword, e.g. "ls", this list stays empty.
                    matched = filteredList;
                }
                results.values = matched;
                results.count = matched.size();
                return results;
            }
    
            @Override
            protected final void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null) {
                    ArrayList<T> filteredList = (ArrayList<T>)results.values;
                    filteredItems = filteredList;
                    // The whole list is replaced, so no per-item change events are sent.
                    notifyDataSetChanged();
                }
            }
        };
    }
    
    /**
     * A null listener makes onClick do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
