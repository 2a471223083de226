/*
 * Declares an empty class with no fields or methods, extended by Https.
 */
package com.zalvira.dialog.tool.http.param;

public class Param {
}
