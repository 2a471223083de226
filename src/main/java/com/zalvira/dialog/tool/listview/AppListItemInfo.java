/*
 * Declares an empty subclass of BaseItemInfo that adds no fields or methods.
 */
package com.zalvira.dialog.tool.listview;

public class AppListItemInfo extends BaseItemInfo {
}
