/*
 * Public utility class that declares no fields or methods.
 */
package dialog.box.util;

public class ViewUtil {
}
