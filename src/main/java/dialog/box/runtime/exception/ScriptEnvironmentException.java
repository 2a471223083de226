/*
 * Script error subtype that carries only a message, built on ScriptException.
 */
package dialog.box.runtime.exception;

public class ScriptEnvironmentException extends ScriptException {

    public ScriptEnvironmentException(String message) {
        super(message);
    }
}
