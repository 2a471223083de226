/*
 * Stand-in for Fetch2's Error (not served): why a download failed, with its cause.
 */
package com.tonyodev.fetch2;

/**
 * Fetch2's Error is an enum; this stub is a class.
 */
public class Error {
    private final String name;
    private final Throwable throwable;

    public Error(String name, Throwable throwable) {
        this.name = name;
        this.throwable = throwable;
    }

    public String name() {
        return name;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
