/*
 * Implements LogSink by writing to Android's Log. warn and error each pack the sink, tag and
 * message into an array and call the static dispatch with a fixed key and salt, plus the sink's
 * identity hash as seed. dispatch computes a selector from those three ints: the warning pair
 * reaches Log.w directly, and any other result goes to dispatch2, which calls Log.e. The static
 * marker field is rewritten from phase on each path.
 */
package com.jallelor.sdk.core.logging;

import android.util.Log;

public final class AndroidLogSink implements LogSink {
   private static int marker = 0;
   private static int phase = 1;

   /**
    * args must be {sink, tag, message} in that order, because both paths cast those three slots.
    * With seed 0 the selector reduces to key + salt: warn's pair sums to 1 and error's pair sums
    * to 0.
    */
   public static Object dispatch(Object[] args, int key, int salt, int seed) {
      int notSeed = ~seed;
      // Branch selector: 1 logs a warning, anything else logs an error
      if ((~(~key | salt) | ~(salt | notSeed)) * 560
            + (~(seed | (~salt | key)) * -560 + (~(notSeed | key) * -560 + (salt * 561 + key * -559)))
            != 1) {
         return dispatch2(args);
      }
      AndroidLogSink sink = (AndroidLogSink)args[0];
      String tag = (String)args[1];
      String message = (String)args[2];
      // phase is only set to 1 in this class, so marker becomes 58 here and 60 after the warning.
      marker = (phase + 57) % 128;
      Log.w(tag, message);
      marker = (phase + 59) % 128;
      return null;
   }

   @Override
   public final void warn(String tag, String message) {
      dispatch(new Object[]{this, tag, message}, -408381095, 408381096, System.identityHashCode(this));
   }

   private static Object dispatch2(Object[] args) {
      AndroidLogSink sink = (AndroidLogSink)args[0];
      String tag = (String)args[1];
      String message = (String)args[2];
      // The left side of the final comparison is derived from the sink's identity hash through
      // constant masks, multiplications and carry-style additions. The right side is rebuilt from
      // a second identityHashCode call, which returns the same value for the same object.
      int hash = System.identityHashCode(sink);
      int and = 0x3ac401f2 & hash;
      int xor = (0x3ac401f2 | hash) & ~and;
      int value = ~(xor & and | xor ^ and);
      value = -(-((value & 0x194e63d9 | 0x194e63d9 ^ value) * -948));
      and = 0xc460259f & value;
      int sum = ((0xc460259f ^ value | and) << 1) - ((value | 0xc460259f) & ~and);
      value = (hash | ~hash) & ~hash;
      xor = 0x3bce63fb ^ value;
      and = value & 0x3bce63fb;
      value = and & xor | xor ^ and;
      value = ((value | ~value) & ~value) * -948;
      and = sum & value;
      xor = -(-(value ^ sum | and));
      sum = (and ^ xor) + ((xor & and) << 1);
      xor = sum ^ 0x258cf2f8;
      int carry = -(-((0x258cf2f8 & sum) << 1));
      int left = (xor ^ carry) + ((carry & xor) << 1);
      hash = System.identityHashCode(sink);
      int notHash = ~hash;
      and = 0xa5000138 & notHash;
      xor = ~and & (0xa5000138 | notHash);
      value = ~(and & xor | xor ^ and);
      xor = 0xd00cf32e ^ value;
      and = value & 0xd00cf32e;
      value = (and & xor | xor ^ and) * -90;
      and = 0xbc537a06 & value;
      xor = (value | 0xbc537a06) & ~and;
      carry = and << 1;
      sum = (xor & carry) + (xor | carry);
      and = 0xa5000138 & hash;
      value = (~(and | ~and & (0xa5000138 | hash)) | 0x25000010) * -45;
      and = sum & value;
      sum = ((value | sum) & ~and) + (and << 1);
      int mixed = notHash & 0x2ff30cd1 | hash & 0xd00cf32e;
      and = 0x2ff30cd1 & hash;
      value = ~(mixed & and | mixed ^ and);
      and = 0xa5000138 & value;
      xor = (value | 0xa5000138) & ~and;
      int folded = xor & and | xor ^ and;
      notHash = ~hash;
      and = notHash & 0xd00cf32e;
      xor = (notHash | 0xd00cf32e) & ~and;
      value = ~(xor & and | xor ^ and);
      xor = folded ^ value;
      and = value & folded;
      value = (and & xor | xor ^ and) * 45;
      and = sum & value;
      xor = (value | sum) & ~and;
      carry = -(-(and << 1));
      // Both branches log the error; the first one then throws
      if (left > (xor ^ carry) + ((xor & carry) << 1)) {
         Log.e(tag, message);
         throw null;
      }
      Log.e(tag, message);
      // This sets marker to phase + 27, using the sum form (xor + carry). With phase at 1 the
      // result is 28.
      int state = phase;
      and = state & 0x1b;
      xor = (state | 0x1b) & ~and;
      carry = -(-(and << 1));
      marker = (((xor | carry) << 1) - (xor ^ carry)) % 128;
      return null;
   }

   @Override
   public final void error(String tag, String message) {
      dispatch(new Object[]{this, tag, message}, -944910021, 944910021, System.identityHashCode(this));
   }
}
