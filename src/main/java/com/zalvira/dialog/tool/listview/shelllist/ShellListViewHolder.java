/*
 * Holds the row's TextView with id content. It is looked up once in the constructor, so
 * ShellListAdapter can set its text on each bind.
 */
package com.zalvira.dialog.tool.listview.shelllist;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvira.dialog.R;

public class ShellListViewHolder extends RecyclerView.ViewHolder {
    public TextView content;
    
    public ShellListViewHolder(@NonNull LinearLayout linearLayout) {
        super(linearLayout);
    
        content = linearLayout.findViewById(R.id.content);
    }
    
}
