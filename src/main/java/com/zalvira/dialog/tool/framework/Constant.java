package com.zalvira.dialog.tool.framework;

/**
 * Declares a public class with no fields, methods or explicit constructors.
 */
public class Constant {
}
