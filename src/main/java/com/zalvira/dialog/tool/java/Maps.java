/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.zalvira.dialog.tool.java;

public class Maps {
}
