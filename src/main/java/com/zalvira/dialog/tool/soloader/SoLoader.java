/*
 * Declares a class with only a private constructor, so it cannot be instantiated from outside.
 */
package com.zalvira.dialog.tool.soloader;

public class SoLoader {
	
	private SoLoader() {
	}
}
