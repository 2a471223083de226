/*
 * Declares a public class with no fields, methods or explicit constructors.
 */
package com.zalvira.dialog.tool.framework.permission.window.rom;

public class MiuiUtils {
}
