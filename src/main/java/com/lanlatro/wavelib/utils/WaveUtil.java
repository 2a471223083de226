package com.lanlatro.wavelib.utils;

import java.util.Random;
import java.util.TimerTask;

/**
 * Holds no members of its own; only the timer tasks below.
 */
public class WaveUtil {

   /**
    * TimerTask run by a java.util.Timer; an exception thrown here cancels that Timer.
    */
   static class RandomTask extends TimerTask {

      @Override
      public final void run() {
         new Random().nextFloat();
         // throw null raises NullPointerException, so the random value above is discarded.
         throw null;
      }
   }

   /**
    * TimerTask whose run always throws NullPointerException, which cancels its Timer.
    */
   static class ThrowingTask extends TimerTask {

      @Override
      public final void run() {
         throw null;
      }

   }
}
