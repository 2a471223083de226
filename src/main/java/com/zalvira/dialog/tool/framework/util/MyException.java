/*
 * A checked exception carrying only a message; callers must catch or declare it.
 */
package com.zalvira.dialog.tool.framework.util;

public class MyException extends Exception {
    public MyException(String msg) {
        super(msg);
    }
}
