/*
 * Declares an empty class that has no fields or methods.
 */
package com.zalvira.dialog.tool.widget.dialog.date;

public class DateFormatUtils {
}
