package com.lanlatro.wavelib.utils;

import java.util.Random;
import java.util.TimerTask;

/**
 * TimerTask run by a java.util.Timer; an exception thrown here cancels that Timer.
 */
class WaveUtil$1 extends TimerTask {

   @Override
   public final void run() {
      new Random().nextFloat();
      // throw null raises NullPointerException, so the random value above is discarded.
      throw null;
   }
}
