/*
 * Static holder that lets other code read the root file system manager once a service has stored
 * it.
 */
package dialog.box.root;

import com.topjohnwu.superuser.nio.FileSystemManager;

/**
 * Holds the file system manager that a root service hands over; null until one is set.
 */
public class RootFile {
    /**
     * Volatile, so a manager set on one thread is visible to reads on any other.
     */
    private static volatile FileSystemManager fileSystemManager;

    public static FileSystemManager getFileSystemManager() {
        return fileSystemManager;
    }

    public static void setFileSystemManager(FileSystemManager manager) {
        fileSystemManager = manager;
    }
}
