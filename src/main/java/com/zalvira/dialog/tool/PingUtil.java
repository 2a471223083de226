/*
 * Declares a public class with no fields or methods.
 */
package com.zalvira.dialog.tool;

public class PingUtil {
}
