package com.lanlatro.wavelib.utils;

import java.util.TimerTask;

/**
 * TimerTask whose run always throws NullPointerException, which cancels its Timer.
 */
class WaveUtil$2 extends TimerTask {

   @Override
   public final void run() {
      throw null;
   }

}
