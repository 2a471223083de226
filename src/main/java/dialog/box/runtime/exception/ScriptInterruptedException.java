/*
 * Marks a script stopped by interruption. causedByInterrupted walks the cause chain and returns
 * true if any link is this type or InterruptedException.
 */
package dialog.box.runtime.exception;

public class ScriptInterruptedException extends ScriptException {

    public ScriptInterruptedException() {
    }

    public static boolean causedByInterrupted(Throwable e) {
        while (e != null) {
            if (e instanceof ScriptInterruptedException || e instanceof InterruptedException) {
                return true;
            }
            e = e.getCause();
        }
        return false;
    }

    public ScriptInterruptedException(Throwable cause) {
        super(cause);
    }
}
