package com.jallelor.sdk.core.cipher;

/**
 * Expands a 64-bit seed into a 4-element long array.
 */
public final class SeedExpander {

   /**
    * Seeds a short array of longs from a pair of ints.
    *
    * @param hi   the high 32 bits of the seed
    * @param lo   the low 32 bits of the seed
    * @return the four expanded values
    */
   public static long[] expandSeed(int hi, int lo) {
      long[] expanded = new long[4];
      // The mask stops sign extension of lo from overwriting hi; lo = -1 still leaves hi in the
      // upper half.
      expanded[0] = ((long)hi << 32) | (long)lo & 0xFFFFFFFFL;
      for (int j = 1; j < 4; j++) {
         long prev = expanded[j - 1];
         expanded[j] = prev ^ (prev >> 30);
         // The product wraps modulo 2^64.
         expanded[j] *= 1812433253L;
         expanded[j] += j;
      }
      return expanded;
   }
}
