/*
 * Declares a public class with no members; only its implicit constructor exists.
 */
package com.zalvira.dialog.tool.dex;

public class DexHelper {
}
