/*
 * The private constructor throws UnsupportedOperationException, so even reflective instantiation
 * fails.
 */
package com.zalvira.dialog.tool.common;

public class DensityUtils {

    private DensityUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

}
