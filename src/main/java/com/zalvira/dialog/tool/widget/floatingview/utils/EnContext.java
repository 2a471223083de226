/*
 * Returns the process's Application through the hidden ActivityThread API, so no Context argument
 * is needed.
 */
package com.zalvira.dialog.tool.widget.floatingview.utils;

import android.app.ActivityThread;
import android.app.Application;

/**
 * The current process's Application.
 */
public class EnContext {
    public static Application get() {
        return ActivityThread.currentApplication();
    }
}
