/*
 * Stateless singleton comparator for activity rows.
 */
package com.zalvira.dialog.tool.comparator;

import com.zalvira.dialog.tool.listview.activitylist.ActivityItemInfo;

import java.util.Comparator;

/**
 * Higher flag first, then by activity name.
 */
public class ActivityListComparator implements Comparator<ActivityItemInfo> {
    private static final ActivityListComparator instance = new ActivityListComparator();

    public static ActivityListComparator getInstance() {
        return instance;
    }

    @Override
    public int compare(ActivityItemInfo lhs, ActivityItemInfo rhs) {
        if (lhs.flag != rhs.flag) {
            // The arguments are swapped for descending order: flags 10000, 9000 and 0 sort in that
            // order, and ties go by name ascending.
            return Integer.compare(rhs.flag, lhs.flag);
        }
        return lhs.name.compareTo(rhs.name);
    }
}
