package com.zalvira.dialog.tool.comparator;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.util.Comparator;

public class HideAppListComparator implements Comparator<ApplicationInfo> {
    static {
        new HideAppListComparator();
    }

    @Override
    public final int compare(ApplicationInfo lhs, ApplicationInfo rhs) {
        // Higher "HideAppListComparator.app.priority" sorts first: priorities 5 and 2 give 2 - 5 =
        // -3, so the 5 comes first. A missing key, or no meta-data at all, counts as 0.
        Bundle lhsMeta = lhs.metaData;
        Bundle rhsMeta = rhs.metaData;
        int lhsPriority = lhsMeta == null ? 0 : lhsMeta.getInt("HideAppListComparator.app.priority", 0);
        int rhsPriority = rhsMeta == null ? 0 : rhsMeta.getInt("HideAppListComparator.app.priority", 0);
        if (lhsPriority != rhsPriority) {
            return rhsPriority - lhsPriority;
        }
        // Equal priorities fall back to name order, ignoring case. A null name on the first
        // argument sorts it first; a null only on the second sorts it last; two nulls are equal.
        if (lhs.name == null) {
            return rhs.name == null ? 0 : -1;
        }
        return rhs.name == null ? 1 : lhs.name.toUpperCase().compareTo(rhs.name.toUpperCase());
    }
}
