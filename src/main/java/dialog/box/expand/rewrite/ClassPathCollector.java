/*
 * Turns dex type descriptors into a package tree under one root, reusing folder nodes from a map
 * keyed by dotted package path. collect is synchronized, so several threads may feed the same
 * collector.
 */
package dialog.box.expand.rewrite;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the package tree under a root: "Lcom/a/B;" adds packages "com" and "com.a" and the class
 * leaf "com.a.B".
 */
public class ClassPathCollector {
    private final ClassTreeView treeView;
    private final DexPathDataStore dataStore;
    private final ClassTreeView.ClassPath root;
    /**
     * Shared across all collect calls, so each package folder is created and attached to its
     * parent once.
     */
    private final Map<String, ClassTreeView.ClassPath> packages = new HashMap<>();

    public ClassPathCollector(ClassTreeView treeView, DexPathDataStore dataStore, ClassTreeView.ClassPath root) {
        this.treeView = treeView;
        this.dataStore = dataStore;
        this.root = root;
    }

    public synchronized void collect(DexBackedClassDefLife classDef) {
        String type = classDef.className;
        // Strips the leading L and trailing semicolon, then replaces slashes: "Lcom/a/B;" becomes
        // "com.a.B".
        String className = type.substring(1, type.length() - 1).replace('/', '.');
        ClassTreeView.ClassPath parent = root;
        int dot = className.indexOf('.');
        // Each dot ends one package prefix, giving "com" and then "com.a"; a name without dots
        // attaches straight to root.
        while (dot > 0) {
            String packagePath = className.substring(0, dot);
            ClassTreeView.ClassPath folder = packages.get(packagePath);
            if (folder == null) {
                folder = new ClassTreeView.ClassPath(packagePath);
                packages.put(packagePath, folder);
                parent.children.add(folder);
            }
            parent = folder;
            dot = className.indexOf('.', dot + 1);
        }
        ClassTreeView.ClassPath leaf = new ClassTreeView.ClassPath(className, classDef, false);
        // contains relies on ClassPath.equals to skip a leaf that is already present.
        if (!parent.children.contains(leaf)) {
            parent.children.add(leaf);
        }
    }
}
