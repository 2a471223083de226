/*
 * Public class with no members beyond the implicit default constructor.
 */
package dialog.box.runtime;

public class ScriptRuntime {
}
