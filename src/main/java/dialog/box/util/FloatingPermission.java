/*
 * Loading this class looks up SettingsCompat's checkOp and marks it accessible; if it is absent,
 * the stack trace is printed and loading continues.
 */
package dialog.box.util;

import android.content.Context;

import ezy.assist.compat.SettingsCompat;

public class FloatingPermission {
  // Makes SettingsCompat's checkOp(Context, int) accessible for reflective calls
  static {
    try {
      Class<SettingsCompat> cls = SettingsCompat.class;
      cls.getDeclaredMethod("checkOp", Context.class, int.class).setAccessible(true);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
  }
}
