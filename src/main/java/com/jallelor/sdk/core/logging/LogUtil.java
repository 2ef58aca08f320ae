/*
 * Provides static logWarning and logError that route through one dispatch method to a shared
 * AndroidLogSink. Each tag gets a prefix built from the current thread's name. dispatch turns its
 * key and salt into a selector that chooses error logging, prefix building or warning logging, and
 * the logging branches call dispatch again to get the prefix. The enabled flag gates the sink
 * calls. The stateA and stateB counters are advanced modulo 128 on every path, and their parity
 * decides some inner branches.
 */
package com.jallelor.sdk.core.logging;

import arith.IntMath;

public final class LogUtil {
   private static final LogSink SINK;
   private static boolean enabled;
   private static int stateA;
   private static int stateB;

   static {
      stateB = 1;
      enabled = true;
      SINK = new AndroidLogSink();
      // stateA is still 0 here, so mixed = 0 - ~0x25 - 1 = 37. stateB becomes 37 and, because 37
      // is odd, the branch below is skipped.
      int state = stateA;
      int low = state & 0x25;
      int mixed = low - ~-(-(state ^ 0x25 | low)) - 1;
      stateB = mixed % 128;
      if (mixed % 2 == 0) {
         int trap = 82 / 0;
      }
   }

   /**
    * args is {tag, message} for the logging branches and an empty array for the prefix. The key
    * and salt sum to 1 for logError, 0 for logWarning and 2 for the prefix call.
    */
   public static Object dispatch(Object[] args, int key, int salt, int seed) {
      int mask = ~key | ~seed;
      // Branch selector: 1 logs an error, 2 builds the prefix, anything else logs a warning
      int selector = (key | ~(salt | seed)) * 519
            + ((~(mask | salt) | ~(key | salt | seed)) * -519 + ((~mask | salt) * 519 + (salt * -518 + key * -518)));
      if (selector != 1) {
         if (selector != 2) {
            return dispatchWarning(args);
         }
         int state = stateB;
         int low = state & 0x55;
         int high = -(-(state ^ 0x55 | low));
         // sum equals stateB + 85, because low is a subset of high, so (low & high) + (high | low)
         // adds them. Its parity picks how the prefix text is built.
         int sum = (low & high) + (high | low);
         stateA = sum % 128;
         if (sum % 2 != 0) {
            Thread thread = Thread.currentThread();
            Object[] formatArgs = new Object[1];
            formatArgs[1] = thread.getName();
            return String.format("\u00a3 [%s] ", formatArgs);
         }
         return IntMath.concat("\u00a3 [", Thread.currentThread().getName(), "] ");
      }
      String tag = (String)args[0];
      String message = (String)args[1];
      int state = stateA;
      stateB = ((state & 3) + (state | 3)) % 128;
      if (enabled) {
         // The sink receives prefix + tag as its tag, while the message passes through unchanged.
         SINK.error(new StringBuilder()
               .append((String)dispatch(new Object[0], 714618755, -714618753, (int)System.currentTimeMillis()))
               .append(tag).toString(), message);
         int current = stateB;
         int low = current & 0x63;
         int high = current ^ 0x63 | low;
         stateA = ((low & high) + (high | low)) % 128;
      }
      int current = stateB;
      int low = current & 0x69;
      stateA = (low + (current ^ 0x69 | low)) % 128;
      return null;
   }

   public static void logWarning(String tag, String message) {
      dispatch(new Object[]{tag, message}, -627895517, 627895517, (int)System.currentTimeMillis());
   }

   private static Object dispatchWarning(Object[] args) {
      String tag = (String)args[0];
      String message = (String)args[1];
      int state = stateB;
      // next equals stateB + 11, since ((a | b) << 1) - (a ^ b) is a + b.
      int next = ((state | 0xc) << 1) - (state ^ 0xc) - 1;
      stateA = next % 128;
      if (next % 2 != 0) {
         throw null;
      }
      if (enabled) {
         SINK.warn(new StringBuilder()
               .append((String)dispatch(new Object[0], 714618755, -714618753, (int)System.currentTimeMillis()))
               .append(tag).toString(), message);
         int current = stateB;
         int low = current & 0x1b;
         stateA = (low + (current ^ 0x1b | low)) % 128;
      }
      int current = stateA;
      stateB = (-2 - ~((current ^ 0x76) + ((current & 0x76) << 1))) % 128;
      return null;
   }

   public static void logError(String tag, String message) {
      dispatch(new Object[]{tag, message}, -166512074, 166512075, (int)System.currentTimeMillis());
   }

   /**
    * This is the same dispatch call that the logging branches make inline, with a key and salt
    * summing to 2.
    */
   private static String buildPrefix() {
      return (String)dispatch(new Object[0], 714618755, -714618753, (int)System.currentTimeMillis());
   }
}
