/*
 * The private constructor throws on any call, so even reflection cannot create an instance.
 */
package com.zalvira.dialog.tool.framework.util;

public class ScreenUtil {
    private ScreenUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

}
