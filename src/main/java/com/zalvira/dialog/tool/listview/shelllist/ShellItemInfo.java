package com.zalvira.dialog.tool.listview.shelllist;

/**
 * Declares an empty class, used as the bound item type of ShellListAdapter.
 */
public class ShellItemInfo {
}
