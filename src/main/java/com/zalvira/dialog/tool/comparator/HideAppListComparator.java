package com.zalvira.dialog.tool.comparator;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.util.Comparator;

public class HideAppListComparator implements Comparator {
    static {
        new HideAppListComparator();
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Higher "HideAppListComparator.app.priority" sorts first: priorities 5 and 2 give 2 - 5 =
        // -3, so the 5 comes first. A missing key, or no meta-data at all, counts as 0.
        Bundle meta = ((ApplicationInfo) obj).metaData;
        Bundle meta2 = ((ApplicationInfo) obj2).metaData;
        int i = meta == null ? 0 : meta.getInt("HideAppListComparator.app.priority", 0);
        int i2 = meta2 == null ? 0 : meta2.getInt("HideAppListComparator.app.priority", 0);
        if (i != i2) {
            return i2 - i;
        }
        // Equal priorities fall back to name order, ignoring case. A null name on the first
        // argument sorts it first; a null only on the second sorts it last; two nulls are equal.
        String str = ((ApplicationInfo) obj).name;
        if (str == null) {
            return ((ApplicationInfo) obj2).name == null ? 0 : -1;
        }
        return ((ApplicationInfo) obj2).name == null ? 1 : str.toUpperCase().compareTo(((ApplicationInfo) obj2).name.toUpperCase());
    }
}
