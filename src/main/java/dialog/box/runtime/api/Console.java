/*
 * Output interface that takes a message string and optional arguments for each printed line.
 */
package dialog.box.runtime.api;

public interface Console {
    void println(String str, Object... args);
}
