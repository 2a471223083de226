/*
 * Defines a marker annotation allowed only on methods and kept at run time, so reflection can read
 * it.
 */
package com.zalvira.dialog.tool.empty;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NullProtect {
}
