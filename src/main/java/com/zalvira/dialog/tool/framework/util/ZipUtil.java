/*
 * Extracts a zip file into a directory with Apache Commons Compress and reports success as a
 * boolean instead of throwing. Entries are read in order: each getNextZipEntry call positions the
 * shared stream at that entry's data, which is copied into its own file before the next call. I/O
 * and archive errors are printed and turned into false, and each entry name is printed to standard
 * output.
 */
package com.zalvira.dialog.tool.framework.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

public class ZipUtil {
    /**
     * Returns false when the archive cannot be read to its end or a file cannot be written.
     */
    public static boolean unzip(String zipPath, String outputDir) {
        // format detection needs a stream that supports mark/reset
        try (FileInputStream fis = new FileInputStream(zipPath);
             InputStream ais = new ArchiveStreamFactory().createArchiveInputStream(new BufferedInputStream(fis))) {
            // The trailing separator keeps sibling paths out: with root "/data/out/", an entry
            // that resolves to "/data/outside/a" fails the prefix test.
            String outputRoot = new File(outputDir).getCanonicalPath() + File.separator;
            ZipArchiveEntry entry = null;
            while ((entry = ((ZipArchiveInputStream) ais).getNextZipEntry()) != null) {
                System.out.println("name:" + entry.getName());
                File out = new File(outputDir, entry.getName());
                // skip entries that would land outside the output directory
                if (!out.getCanonicalPath().startsWith(outputRoot)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory()) {
                        out.mkdirs();
                    }
                } else {
                    if (!out.getParentFile().isDirectory()) {
                        out.getParentFile().mkdirs();
                    }
                    // An existing file at the same path is overwritten.
                    try (OutputStream o = new FileOutputStream(out)) {
                        // After getNextZipEntry, reads return only the current entry's bytes and
                        // give -1 at the end of that entry, not at the end of the archive.
                        byte[] buffer = new byte[8024];
                        while (true) {
                            int read = ais.read(buffer);
                            if (-1 == read) {
                                break;
                            }
                            o.write(buffer, 0, read);
                        }
                    }
                }
            }
            // Skipped entries do not affect the result.
            return true;
        } catch (IOException e) {
            // Files already extracted stay on disk.
            e.printStackTrace();
            return false;
        } catch (ArchiveException e) {
            e.printStackTrace();
            return false;
        }
    }
}
