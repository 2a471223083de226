/*
 * Declares a public class with no fields or methods of its own.
 */
package com.zalvira.dialog.tool.framework.permission;

public class PermissionManager {
}
