/*
 * Adapter for activity rows that supplies the ordering, filtering and binding hooks of
 * BaseRecyclerViewAdapter. All three are final, so subclasses keep this behaviour.
 */
package com.zalvira.dialog.tool.listview.activitylist;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvira.dialog.tool.comparator.ActivityListComparator;

import dialog.box.recyclerview.BaseRecyclerViewAdapter;

import java.util.regex.Pattern;

/**
 * Rows show the label as title and the activity name as content; the chosen one is red, exported
 * ones blue.
 */
public class ActivityListAdapter<T extends ActivityItemInfo> extends BaseRecyclerViewAdapter<T> {

    @Override
    public final int compare(T lhs, T rhs) {
        // Delegates to the shared singleton comparator.
        return ActivityListComparator.getInstance().compare(lhs, rhs);
    }

    @Override
    public final boolean matchesFilter(T item, Pattern pattern) {
        // Uses find rather than matches, so a pattern hits anywhere in the label or the name.
        return pattern.matcher(item.label).find() || pattern.matcher(item.name).find();
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        // position indexes the filtered list, not the full item list.
        ActivityItemInfo item = getFilteredItems().get(position);
        vh.titleView.setText(item.label);
        vh.contentView.setText(item.name);
        // Flag 10000 wins over exported, so a chosen exported activity is red.
        vh.titleView.setTextColor(item.flag == 10000 ? Color.RED : item.exported ? Color.BLUE : Color.BLACK);
    }
}
