/*
 * Writes bytes to a file, creating missing parent directories, and reports success as a boolean.
 */
package com.zalvira.dialog.tool.framework.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    public static boolean writeToFile(File file, byte[] data, boolean append) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // append false truncates an existing file; IO failures are printed and return false.
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
