/*
 * Adapter for stored-method rows that supplies ordering, filtering and binding to
 * BaseRecyclerViewAdapter, with all three hooks final.
 */
package com.zalvira.dialog.tool.listview.methodlist;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvira.dialog.tool.comparator.MethodListComparator;

import dialog.box.recyclerview.BaseRecyclerViewAdapter;

import java.util.regex.Pattern;

/**
 * Rows show the method as title and its class as content; disabled entries are grey.
 */
public class MethodListAdapter<T extends MethodItemInfo> extends BaseRecyclerViewAdapter<T> {

    @Override
    public final int compare(T lhs, T rhs) {
        // A fresh comparator is built for every comparison.
        return MethodListComparator.comparator().compare(lhs, rhs);
    }

    @Override
    public final boolean matchesFilter(T item, Pattern pattern) {
        // Only fullName is searched, and find lets partial matches count.
        return pattern.matcher(item.fullName).find();
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        // position indexes the filtered list, not the full item list.
        MethodItemInfo item = getFilteredItems().get(position);
        vh.titleView.setText(item.methodName);
        vh.contentView.setText(item.className);
        // Both lines share one colour, so a disabled row greys out entirely.
        int color = item.enabled ? Color.BLACK : Color.LTGRAY;
        vh.titleView.setTextColor(color);
        vh.contentView.setTextColor(color);
    }
}
