/*
 * Declares a public class with no fields or methods of its own.
 */
package com.zalvira.dialog.tool.dex;

public class IOUtils {
}
