/*
 * Holds the class name for a ClassPath entry, fixed at construction.
 */
package dialog.box.expand.rewrite;

public class DexBackedClassDefLife {

    public final String className;

    public DexBackedClassDefLife(
           String className
    ) {
        this.className = className;
    }

}
