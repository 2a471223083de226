package com.zalvira.dialog.tool.listview;

/**
 * Result type of EntryChooseActivity's unused loader task.
 */
public class AppListAdapter {
}
