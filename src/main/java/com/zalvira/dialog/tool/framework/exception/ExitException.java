/*
 * An unchecked Error that carries a message or a cause; handlers that catch only Exception let it
 * pass through.
 */
package com.zalvira.dialog.tool.framework.exception;

public class ExitException extends Error {
    private static final long serialVersionUID = 8009251349984942176L;

    public ExitException(String message) {
        super(message);
    }

    public ExitException(Throwable cause) {
        super(cause);
    }
}
