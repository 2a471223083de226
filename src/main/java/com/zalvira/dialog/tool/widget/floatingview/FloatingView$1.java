package com.zalvira.dialog.tool.widget.floatingview;

/**
 * Runnable with no fields or constructor arguments.
 */
class FloatingView$1 implements Runnable {

    @Override
    public final void run() {
        throw new NullPointerException();
    }
}
