/*
 * Holds only a private constructor, so no other class can create an instance.
 */
package com.zalvira.dialog.tool.dex;

public class DexLoaderBuilder {
    private DexLoaderBuilder() {
    }
}
