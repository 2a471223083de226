/*
 * Declares an empty subclass of Param that adds no members.
 */
package com.zalvira.dialog.tool.http.param;

public class Https  extends Param {
}
