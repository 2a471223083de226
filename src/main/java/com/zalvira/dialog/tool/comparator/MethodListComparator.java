/*
 * Supplies the ordering for method rows.
 */
package com.zalvira.dialog.tool.comparator;

import com.zalvira.dialog.tool.listview.methodlist.MethodItemInfo;

import java.util.Comparator;

public class MethodListComparator {
    /**
     * Enabled entries first, then by full name.
     */
    public static Comparator<MethodItemInfo> comparator() {
        // false sorts before true, so negating enabled puts enabled items first; a new comparator
        // is built on every call.
        return Comparator.comparing((MethodItemInfo item) -> !item.enabled).thenComparing(item -> item.fullName);
    }
}
