/*
 * Declares a public class with no members beyond its implicit constructor.
 */
package com.zalvira.dialog.tool.empty;

public class NullObject {
}
