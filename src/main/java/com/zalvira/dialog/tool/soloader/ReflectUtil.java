/*
 * Declares an empty class with no fields or methods.
 */
package com.zalvira.dialog.tool.soloader;

public class ReflectUtil {
}
