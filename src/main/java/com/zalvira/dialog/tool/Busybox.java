/*
 * Has only a private constructor, so code outside the class cannot create an instance.
 */
package com.zalvira.dialog.tool;

public class Busybox {
    private Busybox() {
    }
}
