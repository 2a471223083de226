/*
 * Declares an empty class that has no members.
 */
package com.zalvira.dialog.tool.widget.floatingview.utils;

public class ViewUtil {
}
