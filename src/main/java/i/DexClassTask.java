/*
 * Background job that caches one dex class's method list. run collects each method's name, return
 * type and parameter types into DexBackedMethodLife records. It serialises the list with fastjson
 * and writes it as UTF-8 to the file that cacheFile names. The shared pending counter is
 * decremented whenever run ends, so code that started several of these tasks can tell from the
 * counter when all have finished.
 */
package i;

import com.alibaba.fastjson.JSON;
import com.zalvira.dialog.tool.framework.util.FileUtil;

import dialog.box.expand.rewrite.DexBackedMethodLife;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jf.dexlib2.dexbacked.DexBackedClassDef;
import org.jf.dexlib2.dexbacked.DexBackedMethod;

/**
 * Writes one class's methods as JSON to "<cache>/<class name>.json", then counts down.
 */
public class DexClassTask implements Runnable {
    private final File cacheDir;
    private final String type;
    private final DexBackedClassDef classDef;
    private final AtomicInteger pending;
    private final int flags;

    public DexClassTask(File cacheDir, String type, DexBackedClassDef classDef, AtomicInteger pending, int flags) {
        this.cacheDir = cacheDir;
        this.type = type;
        this.classDef = classDef;
        this.pending = pending;
        this.flags = flags;
    }

    /**
     * "Lcom/a/B;" is stored as "com.a.B.json".
     */
    public static File cacheFile(File cacheDir, String type) {
        // The type must be in L...; form, because the first and last characters are dropped; an
        // inner class such as "Lcom/a/B$C;" gives "com.a.B$C.json".
        return new File(cacheDir, type.substring(1, type.length() - 1).replace('/', '.') + ".json");
    }

    @Override
    public void run() {
        try {
            List<DexBackedMethodLife> methods = new ArrayList<>();
            for (DexBackedMethod method : classDef.getMethods()) {
                // Parameter types are copied into a fresh ArrayList before being stored in the
                // record.
                methods.add(new DexBackedMethodLife(method.getName(), method.getReturnType(),
                        new ArrayList<>(method.getParameterTypes())));
            }
            FileUtil.writeToFile(cacheFile(cacheDir, type), JSON.toJSONString(methods).getBytes(StandardCharsets.UTF_8), false);
        } finally {
            // Placed in finally so the count still drops when reading methods or writing the file
            // throws; a failed class still counts as done.
            pending.decrementAndGet();
        }
    }
}
