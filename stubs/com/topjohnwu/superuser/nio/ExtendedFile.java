/*
 * Stand-in for libsu's ExtendedFile (not served): a file on the manager's file system, here java.io.
 */
package com.topjohnwu.superuser.nio;

import java.io.File;

/**
 * Concrete and backed only by java.io here; libsu's ExtendedFile is abstract and adds stream and
 * node-type methods.
 */
public class ExtendedFile extends File {
    public ExtendedFile(String pathname) {
        super(pathname);
    }

    public ExtendedFile(String parent, String child) {
        super(parent, child);
    }
}
