/*
 * Decodes a stream block by block by XORing each block with bytes from a small generator state.
 * keyA and keyB are four-entry arrays that SeedExpander seeds from the constructor values, each
 * XORed with mask. refill reads a full block, mixKeystream advances the state and XORs the block,
 * and the read methods serve bytes until position reaches limit. The byte after each block is read
 * early so the last block's padding can be trimmed.
 */
package com.jallelor.sdk.core.cipher;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * {@code InputStream} that XORs each block of the underlying stream with a
 * keystream taken from two seeded generators.
 */
public final class KeystreamInputStream extends FilterInputStream {

   private int nextByte = Integer.MAX_VALUE;
   private final int blockSize;
   private byte[] block;
   private int position;
   private int limit;
   private short keyIndex;
   private int rekeyCounter = 1;
   private final int rekeyInterval;
   private final int maxCount;
   private long[] keyA = new long[4];
   private long[] keyB = new long[4];

   public KeystreamInputStream(InputStream is, int seed, int ivShort, short requestedBlockSize, int period, int mask) {
      super(new BufferedInputStream(is, 4096));
      // The block size is clamped to 4..8 bytes; for example, 2 becomes 4 and 12 becomes 8.
      int i = Math.max(requestedBlockSize, 4);
      this.blockSize = Math.min(i, 8);
      this.block = new byte[this.blockSize];
      this.keyA = new long[4];
      this.keyB = new long[4];
      // Setting position equal to blockSize makes the first read trigger a refill.
      this.position = this.blockSize;
      this.limit = this.blockSize;
      this.keyA = SeedExpander.expandSeed(seed ^ mask, this.blockSize ^ mask);
      this.keyB = SeedExpander.expandSeed(ivShort ^ mask, period ^ mask);
      this.rekeyInterval = 100;
      // Equal values send refill down its else branch, so every block is mixed.
      this.maxCount = 100;
   }

   public int available() throws IOException {
      refill();
      return this.limit - this.position;
   }

   public boolean markSupported() {
      return false;
   }

   public long skip(long j) throws IOException {
      long i;
      for (i = 0L; i < j && read() != -1; i++)
         ;
      return i;
   }

   public int read() throws IOException {
      refill();
      if (this.position >= this.limit) {
         return -1;
      }
      byte[] bArr = this.block;
      int i = this.position;
      this.position = i + 1;
      return bArr[i] & 0xFF;
   }

   public int read(byte[] bArr, int i, int i2) throws IOException {
      int end = i + i2;
      for (int j = i; j < end; j++) {
         refill();
         if (this.position >= this.limit) {
            return i == j ? -1 : i2 - (end - j);
         }
         byte[] bArr2 = this.block;
         int pos = this.position;
         this.position = pos + 1;
         bArr[j] = bArr2[pos];
      }
      return i2;
   }

   private int refill() throws IOException {
      if (this.nextByte == Integer.MAX_VALUE) {
         this.nextByte = in.read();
      }
      if (this.position == this.blockSize) {
         this.block[0] = (byte) this.nextByte;
         int readByte = this.nextByte;
         if (readByte < 0) {
            throw new IllegalStateException("unexpected block size");
         }
         int i = 1;
         while (i >= 0) {
            int count = in.read(this.block, i, this.blockSize - i);
            if (count <= 0) {
               break;
            }
            i += count;
            if (i >= this.blockSize) {
               break;
            }
         }
         if (i < this.blockSize) {
            throw new IllegalStateException("unexpected block size");
         }
         if (this.rekeyInterval != this.maxCount) {
            if (this.rekeyCounter <= this.rekeyInterval) {
               mixKeystream();
            }
            if (rekeyCounter < maxCount) {
               rekeyCounter++;
            } else {
               rekeyCounter = 1;
            }
         } else {
            mixKeystream();
         }
         // The look-ahead byte decides whether this block is the last; if it is, the block's final
         // byte gives the padding count, so blockSize 8 with a last byte of 2 leaves limit at 6.
         this.nextByte = in.read();
         this.position = 0;
         // The last block ends with the count of padding bytes.
         this.limit = this.nextByte < 0 ? this.blockSize - (this.block[this.blockSize - 1] & 0xFF) : this.blockSize;
      }
      return this.limit;
   }

   private void mixKeystream() {
      // keyIndex selects which entries take part; this product and the keyB entry are summed and
      // reduced modulo 2147483647.
      long l = this.keyA[this.keyIndex % 4] * 2147483085L;
      long l2 = this.keyB[(this.keyIndex + 2) % 4];
      long l3 = (l + l2) % 2147483647L;
      // The quotient, not the remainder, becomes the new keyB entry; both writes go to slot
      // keyIndex+3, so keyA[keyIndex], read below, is unchanged.
      l2 = (l2 + this.keyA[(this.keyIndex + 3) % 4] * 2147483085L)
            / 2147483647L;
      this.keyB[(this.keyIndex + 3) % 4] = l2;
      this.keyA[(this.keyIndex + 3) % 4] = l3;
      for (int i = 0; i < this.blockSize; i++) {
         byte[] bArr = this.block;
         long l4 = bArr[i];
         // Byte i of keyA[keyIndex] is used, low byte first; since blockSize is at most 8, the
         // shift never exceeds 56 bits.
         long l5 = this.keyA[(this.keyIndex % 4)] >> (i * 8) & 0xFF;
         bArr[i] = (byte)(l4 ^ l5);
      }
      // keyIndex cycles through 0, 1, 2 and 3, so successive blocks draw on different entries.
      this.keyIndex = (short)((this.keyIndex + 1) % 4);
   }
}
