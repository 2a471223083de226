/*
 * Handler subclass exposing DEFAULT_MESSAGE, a constant set to zero in a static block.
 */
package dialog.box.util;

import android.os.Handler;

public class UiHandler extends Handler {
  
  public static final int DEFAULT_MESSAGE;
  
  static {
    DEFAULT_MESSAGE = 0;
  }
}
