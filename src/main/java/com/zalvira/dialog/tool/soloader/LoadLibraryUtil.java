/*
 * Declares a class whose only members are three empty private nested classes.
 */
package com.zalvira.dialog.tool.soloader;

public class LoadLibraryUtil {
	
	private static final class V25 {
	}
	
	private static final class V23 {
	}
	
	private static final class V14 {
	}
	
}
