/*
 * Holds the screen width and height in pixels in static fields, filled by initialize from an
 * Activity. The getters throw IllegalArgumentException until that has run.
 */
package dialog.box.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenMetrics {
  private static Display display;
  private static boolean initialized;
  private static int screenWidth;
  private static int screenHeight;
  
  public static int getScreenHeight() {
    if (!initialized) throw new IllegalArgumentException("please initialized first");
    
    return screenHeight;
  }
  
  public static int getScreenWidth() {
    if (!initialized) throw new IllegalArgumentException("please initialized first");
    
    return screenWidth;
  }
  
  public static void initialize(Activity activity) {
    // Measures again when a previous run recorded a height of 0.
    if (!initialized || screenHeight == 0) {
      DisplayMetrics metrics = new DisplayMetrics();
      
      activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
      
      display = activity.getWindowManager().getDefaultDisplay();
      
      android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
      
      // Each source is tried only when the one before gave 0: first the real metrics, which
      // include system bars, then Display's size, then the resources' metrics.
      if ((screenHeight = metrics.heightPixels) == 0 &&
          (screenHeight = display.getHeight()) == 0)
        screenHeight = dm.heightPixels;
        
      if ((screenWidth = metrics.widthPixels) == 0 &&
      (screenWidth = display.getWidth()) == 0)
        screenWidth = dm.widthPixels;
        
        
      initialized = true;
    }
  }
}
