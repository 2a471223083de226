/*
 * Declares an empty interface with no methods in this package.
 */
package com.zalvira.dialog.tool.listview.methodv2list;

public interface OnItemClickListener {
}
