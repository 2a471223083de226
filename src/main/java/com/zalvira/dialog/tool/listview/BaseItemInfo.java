/*
 * Declares an empty class with no fields or methods, extended by AppListItemInfo.
 */
package com.zalvira.dialog.tool.listview;

public class BaseItemInfo {
}
