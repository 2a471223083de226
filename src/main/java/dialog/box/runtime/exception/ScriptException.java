/*
 * Unchecked base exception for script errors. Its four constructors pass message and cause
 * straight to RuntimeException.
 */
package dialog.box.runtime.exception;

public class ScriptException extends RuntimeException {
  
  public ScriptException(String message, Throwable cause) {
    super(message, cause);
  }
  
  public ScriptException(String message) {
    super(message);
  }
  
  public ScriptException() {
    super();
  }
  
  public ScriptException(Throwable cause) {
    super(cause);
  }
}
