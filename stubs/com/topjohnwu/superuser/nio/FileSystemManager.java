/*
 * Stand-in for libsu's FileSystemManager (not served): files reached through a root service. The
 * local manager works on java.io files of this process.
 */
package com.topjohnwu.superuser.nio;

public abstract class FileSystemManager {
    private static final FileSystemManager LOCAL = new FileSystemManager() {
    };

    public static FileSystemManager getLocal() {
        return LOCAL;
    }

    /**
     * Gives a plain java.io file here, whereas in libsu getFile is abstract and each manager
     * supplies its own file type.
     */
    public ExtendedFile getFile(String pathname) {
        return new ExtendedFile(pathname);
    }

    public ExtendedFile getFile(String parent, String child) {
        return new ExtendedFile(parent, child);
    }
}
