package com.jallelor.sdk.core.cipher;

/**
 * Permutes a character array by a bitmask: up to four characters whose mask bit
 * equals the given value come first, the others follow from index 4 on.
 */
public final class CharPermuter {

   public int count;
   public int limit;

   public static char[] permute(long l, char[] toPermute, int sRandomizedPermutations) {
      char[] permuted = new char[toPermute.length];
      int idx1 = 0;
      int idx2 = 4;
      for (int i = 0; i < toPermute.length; i++) {
         if (((l >>> i) & 1L) == sRandomizedPermutations && idx1 < 4) {
            permuted[idx1] = toPermute[i];
         } else if (idx2 >= permuted.length) {
            // Once the tail is full, the remaining characters go to the front slots in order.
            permuted[idx1] = toPermute[i];
         } else {
            permuted[idx2] = toPermute[i];
            idx2++;
            continue;
         }
         idx1++;
      }
      return permuted;
   }
}
