/*
 * Stand-in for Fetch2's Func (the library is not served): a callback with one value.
 */
package com.tonyodev.fetch2core;

public interface Func<T> {
    void call(T result);
}
