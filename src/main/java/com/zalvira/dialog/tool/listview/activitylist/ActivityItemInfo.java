/*
 * Immutable row model for an activity list; flag drives sort order in ActivityListComparator and
 * colour in ActivityListAdapter, and exported also affects colour.
 */
package com.zalvira.dialog.tool.listview.activitylist;

/**
 * One activity of a package. flag: 10000 chosen, 9000 exported, 0 the rest.
 */
public class ActivityItemInfo {
    public final int flag;
    public final String label;
    public final String name;
    public final String packageName;
    public final boolean exported;

    public ActivityItemInfo(int flag, String label, String name, String packageName, boolean exported) {
        this.flag = flag;
        this.label = label;
        this.name = name;
        this.packageName = packageName;
        this.exported = exported;
    }
}
