/*
 * Declares an interface with no methods, implemented by FloatingView.
 */
package com.zalvira.dialog.tool.widget.floatingview;

public interface IFloatingView {
}
