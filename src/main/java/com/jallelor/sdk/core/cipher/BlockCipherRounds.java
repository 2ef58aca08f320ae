package com.jallelor.sdk.core.cipher;

/**
 * Runs the Feistel rounds over one 64-bit block using a subkey array and four
 * S-boxes; when not encrypting, the subkeys are applied in reverse order.
 */
public final class BlockCipherRounds {

   /**
    * rounds must not exceed skeys.length; skeys is reversed in place when decrypting.
    */
   public static void rounds(int nw0, int nw1, boolean encrypt,
                             int rounds, int[] skeys, int[][] sBoxes, int[] output) {
      if (!encrypt) {
         reverseKey(skeys);
      }
      int i1 = 0;
      while (i1 < rounds) {
         int w = nw0 ^ skeys[i1];
         int w0 = sBoxes[0][w >>> 24] + sBoxes[1][w >>> 16 & 0xFF];
         nw0 = nw1 ^ (sBoxes[2][w >>> 8 & 0xFF] ^ w0) + sBoxes[3][w & 0xFF];
         i1++;
         nw1 = w;
      }
      // The last two subkeys whiten the output, and the halves are swapped on output.
      int out1 = nw0 ^ skeys[skeys.length - 2];
      int out0 = nw1 ^ skeys[skeys.length - 1];
      if (!encrypt) {
         reverseKey(skeys);
      }
      output[0] = out0;
      output[1] = out1;
   }

   private static void reverseKey(int[] x) {
      for (int i = 0; i < x.length / 2; i++) {
         int index1 = i;
         int index2 = x.length - i - 1;
         int tmp = x[index1];
         x[index1] = x[index2];
         x[index2] = tmp;
      }
   }
}
