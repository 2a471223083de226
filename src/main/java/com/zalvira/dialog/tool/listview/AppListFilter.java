package com.zalvira.dialog.tool.listview;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filter whose item type is bounded by AppListItemInfo.
 */
public class AppListFilter<T extends AppListItemInfo> extends Filter {
    private ArrayList<T> items;

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        // Runs on the filter's worker thread, so items is set only in publishResults.
        ArrayList<T> filtered;
        if(constraint != null && !constraint.toString().isEmpty()) {
            // AppListItemInfo carries no text, so no item matches a keyword.
            filtered = new ArrayList<T>();
        }
        
        else {
            filtered = null;
        }
        
        FilterResults results = new FilterResults();
        results.values = filtered;
        return results;
    }
    
    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // publishResults runs on the UI thread.
        items = (ArrayList<T>) results.values;
    }
}
