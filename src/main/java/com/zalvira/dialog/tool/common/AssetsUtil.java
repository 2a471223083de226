/*
 * Declares a public class whose body is empty.
 */
package com.zalvira.dialog.tool.common;

public class AssetsUtil {
}
