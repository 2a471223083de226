/*
 * Scans the store's enabled dex paths and loads every class in them. Each path may be a single
 * file or a directory, of which only direct children are listed, and only names with a known dex
 * container extension are opened as dexlib2 containers. For every class in every container entry,
 * it queues a DexClassTask on a shared pool and gives the collector a DexBackedClassDefLife for
 * that type. Store observers are told each file path and entry name as it is reached, and the call
 * blocks until the shared pending count reads zero.
 */
package dialog.box.expand.rewrite;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.google.common.io.Files;

import i.DexClassTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.jf.dexlib2.DexFileFactory;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.dexbacked.DexBackedClassDef;
import org.jf.dexlib2.dexbacked.DexBackedDexFile;
import org.jf.dexlib2.iface.MultiDexContainer;

import timber.log.Timber;

public class DexParser {

    interface OnFindClassCallback {

    }

    /**
     * The pool is static, so tasks from every loadDexClasses call share the same 200 threads.
     */
    private static final ExecutorService dexExecutor = Executors.newFixedThreadPool(200);

    interface OnFindMethodCallback {

    }

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Matched case-insensitively against the last extension only: "base.APK" matches "apk", but
     * "classes.dex.bak" yields "bak" and is skipped.
     */
    private static final String[] DEX_CONTAINER_EXTENSIONS = new String[]{"dex", "apk", "jar", "zip", "odex", "oat"};


    /**
     * @noinspection ResultOfMethodCallIgnored
     */
    public static void loadDexClasses(Context context, DexPathDataStore dataStore, ClassPathCollector dexClassCallback) {
        File cacheDir = context.getCacheDir();
        // Gives each store key its own folder, for example <cache>/CLASS_CACHE/<storeKey>, and
        // hands that folder to every class task.
        cacheDir = new File(cacheDir, String.join(File.separator, "CLASS_CACHE", dataStore.getStoreKey()));
        try {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        } catch (Exception e) {
            Log.e("FileUtil", "create dir error", e);
        }
        // Counts queued class tasks and is shared with each of them; the wait loop at the end
        // polls it.
        AtomicInteger pending = new AtomicInteger(0);

        List<MultiDexContainer<? extends DexBackedDexFile>> dexContainers = new ArrayList<>();
        for (DexPath dexPath : dataStore.getDexPaths()) {
            // The framework entry that getDexPaths adds starts disabled, so it is skipped here
            // unless the user enabled it.
            if (!dexPath.enabled)
                continue;
            File rootFile = new File(dexPath.path);
            if (rootFile.isFile()) {
                // The extensions are distinct, so a file matches at most one of them and is loaded
                // at most once.
                for (String extension : DEX_CONTAINER_EXTENSIONS) {
                    if (extension.equalsIgnoreCase(Files.getFileExtension(rootFile.getPath()))) {
                        dataStore.notifyDexProcessed(rootFile.getPath());
                        try {
                            dexContainers.add(DexFileFactory.loadDexContainer(rootFile, Opcodes.forApi(20)));
                        } catch (IOException e) {
                            // A container that fails to open is left out; the other paths are
                            // still scanned.
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                File[] files = new File(dexPath.path).listFiles(candidate -> {
                    for (String extension : DEX_CONTAINER_EXTENSIONS) {
                        if (extension.equalsIgnoreCase(Files.getFileExtension(candidate.getPath()))) {
                            return true;
                        }
                    }
                    return false;
                });

                // listFiles returns null when the path is not a readable directory, and such a
                // path is silently skipped.
                if (files != null) {
                    for (File file : files) {
                        dataStore.notifyDexProcessed(file.getPath());
                        try {
                            dexContainers.add(DexFileFactory.loadDexContainer(file, Opcodes.forApi(20)));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        Timber.tag("DexParser").d("parse: dexContainers.size:%s", dexContainers.size());

        // Entries are read only after every container has been opened.
        for (MultiDexContainer<? extends DexBackedDexFile> dexContainer : dexContainers) {
            try {
                for (String entryName : dexContainer.getDexEntryNames()) {
                    // Observers get entry names through the same callback that earlier received
                    // file paths.
                    dataStore.notifyDexProcessed(entryName);
                    MultiDexContainer.DexEntry<? extends DexBackedDexFile> entry = dexContainer.getEntry(entryName);
                    if (entry != null) {
                        DexBackedDexFile dexFile = entry.getDexFile();
                        Set<? extends DexBackedClassDef> entryClassDefs = dexFile.getClasses();
                        for (DexBackedClassDef classDef : entryClassDefs) {
                            final String type = classDef.getType();
                            DexBackedClassDefLife classDefLife = new DexBackedClassDefLife(type);
                            // The count is raised before the task is queued, so the task is
                            // already included in it when it starts.
                            pending.getAndIncrement();
                            dexExecutor.execute(new DexClassTask(cacheDir, type, classDef, pending, 0));
                            // The collector receives the class at once, without waiting for its
                            // task to finish.
                            dexClassCallback.collect(classDefLife);
                        }
                    }
                }
            } catch (IOException e) {
                // A failure while reading entries aborts the whole scan, unlike a container that
                // fails to open; tasks already queued keep running and the wait loop is never
                // reached.
                throw new RuntimeException(e);
            }
        }
        //wait
        while (pending.get() > 0) {
            // Blocks the calling thread in 1.5 s steps, so it returns up to 1.5 s after the count
            // reaches zero and never returns while it stays above zero.
            SystemClock.sleep(1500);
        }
    }



}
