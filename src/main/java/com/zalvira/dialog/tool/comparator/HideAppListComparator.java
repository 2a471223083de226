package com.zalvira.dialog.tool.comparator;

import android.content.pm.ApplicationInfo;

import java.util.Comparator;

public class HideAppListComparator implements Comparator {
    static {
        new HideAppListComparator();
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Higher "HideAppListComparator.app.priority" sorts first: priorities 5 and 2 give 2 - 5 =
        // -3, so the 5 comes first. A missing key counts as 0.
        int i = ((ApplicationInfo) obj).metaData.getInt("HideAppListComparator.app.priority", 0);
        int i2 = ((ApplicationInfo) obj2).metaData.getInt("HideAppListComparator.app.priority", 0);
        if (i != i2) {
            return i2 - i;
        }
        // Equal priorities fall back to name order, ignoring case. A null name on the first
        // argument sorts it first; a null only on the second sorts it last.
        String str = ((ApplicationInfo) obj).name;
        if (str == null) {
            return -1;
        }
        return ((ApplicationInfo) obj2).name == null ? 1 : str.toUpperCase().compareTo(((ApplicationInfo) obj2).name.toUpperCase());
    }
}
