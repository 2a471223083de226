/*
 * Declares an empty class with no test methods.
 */
package com.zalvira.dialog.tool.widget.floatingview;

public class FloatingViewTest {
}
