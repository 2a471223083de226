/*
 * Declares a public interface with no methods, so implementing it requires nothing.
 */
package com.zalvira.dialog.tool.framework.permission;

public interface IPermission {
}
