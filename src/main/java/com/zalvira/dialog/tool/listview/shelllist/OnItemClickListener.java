/*
 * Declares a single no-argument callback, which ShellListAdapter invokes when a row is clicked.
 */
package com.zalvira.dialog.tool.listview.shelllist;

public interface OnItemClickListener {
    void onItemClick();
}
