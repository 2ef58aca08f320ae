/*
 * Holds a FacePath state and a ScoreSnapshot, both fixed at construction, and exposes them through
 * public getters. Each getter calls dispatch with two constants whose sum picks the private
 * accessor. Every accessor path also rewrites the two static counters, so those counters are
 * shared by all instances and change on each call.
 */
package com.jallelor.sdk.core.analysis;

import com.jallelor.sdk.core.capture2.ScoreSnapshot;

/**
 * Value stored in session state.
 */
public final class SessionState {

   // Bookkeeping counters advanced on every accessor call made through dispatch.
   static private int counter = 1;
   static private int counter0;

   private final FacePath state;

   private final ScoreSnapshot config;

   public SessionState(FacePath state, ScoreSnapshot config) {
      this.state = state;
      this.config = config;
   }

   public boolean isReady() {
      // -38288815 + 38288817 = 2, so dispatch routes to isReadyOf, which returns true only when
      // the state is FacePath.READY.
      return (Boolean) dispatch(new Object[]{this}, -38288815, 38288817, System.identityHashCode(this));
   }

   public ScoreSnapshot getConfig() {
      // -1762494539 + 1762494539 = 0 matches no case, so dispatch falls to its default and returns
      // the stored config through configOf.
      return (ScoreSnapshot) dispatch(new Object[]{this}, -1762494539, 1762494539, System.identityHashCode(this));
   }

   private static Object configOf(Object[] objArray) {
      SessionState sessionState = (SessionState) objArray[0];
      int i = counter;
      int next = i + 57;
      counter0 = next % 128;
      int parity = next % 2;
      ScoreSnapshot result = sessionState.config;
      if (parity != 0) {
         int a = 29 / 0;
      }
      // (i & 0x35) + (i | 0x35) equals i + 53, because the AND and OR together count each bit of
      // both operands once.
      int sum = (i & 0x35) + (i | 0x35);
      counter0 = sum % 128;
      if (sum % 2 != 0) {
         throw null;
      }
      return result;
   }

   private static Object isReadyOf(Object[] objArray) {
      SessionState sessionState = (SessionState) objArray[0];
      // -2 - ~x equals x - 1, so this is counter0 + 71; with counter0 at 0, i is 71.
      int i = -2 - ~(counter0 + 72);
      counter = i % 128;
      int parity = i % 2;
      FacePath current = sessionState.state;
      int value;
      int both;
      if (parity == 0) {
         FacePath state = FacePath.READY;
         int a = 7 / 0;
         if (current == state) {
            value = counter;
            both = value & 0x2b;
            counter0 = (((value | 0x2b) & ~both) + (both << 1)) % 128;
            return Boolean.TRUE;
         }
      } else if (current == FacePath.READY) {
         value = counter;
         both = value & 0x2b;
         counter0 = (((value | 0x2b) & ~both) + (both << 1)) % 128;
         return Boolean.TRUE;
      }
      int next = counter0 + 59;
      counter = next % 128;
      if (next % 2 == 0) {
         throw null;
      }
      return Boolean.FALSE;
   }

   /**
    * Selects the accessor from the sum of {@code i} and {@code i2}; {@code i3} does not affect the choice.
    */
   static public Object dispatch(Object[] objArray, int i, int i2, int i3) {
      int notI = ~i;
      int notI2 = ~i2;
      // The expression reduces to i + i2, with i3 cancelling out; getState passes 1171096054 and
      // -1171096053, which gives 1.
      int selector = ~(notI2 | notI | i3) * 283 + (~(i | notI2) * 283 + ((~(notI | i2) | ~(notI | i3)) * -283 + (i2 * -282 + i * 284)));
      switch (selector) {
         case 1:
            SessionState this_ = (SessionState) objArray[0];
            int someVal = counter;
            int both = someVal & 0x6b;
            int xor = ~both & (someVal | 0x6b);
            int carry = both << 1;
            counter0 = ((xor & carry) + (carry | xor)) % 128;
            FacePath ret = this_.state;
            int common = someVal & 0x69;
            // someVal ^ 0x69 and common share no bits, so the sum is someVal + 0x69; with someVal
            // 1 this sets counter0 to 106 and replaces the value stored just above.
            counter0 = (common + (someVal ^ 0x69 | common)) % 128;
            return ret;
         case 2:
            return isReadyOf(objArray);
         default:
            return configOf(objArray);
      }
   }

   public FacePath getState() {
      return (FacePath) dispatch(new Object[]{this}, 1171096054, -1171096053, System.identityHashCode(this));
   }
}
