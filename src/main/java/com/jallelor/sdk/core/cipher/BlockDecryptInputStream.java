/*
 * Decrypts a stream of 8-byte blocks. refill gathers a full block, and decryptBlock turns it into
 * plaintext through BlockCipherRounds in decrypt mode, using the KeySchedule's subkeys and
 * S-boxes. The read methods then hand out bytes from that block until position reaches limit. The
 * byte after each block is fetched early so the final block can be recognised and its padding
 * dropped. In mode 2 each decrypted block is also XORed with the previous ciphertext block,
 * starting from the 8 IV bytes given at construction.
 */
package com.jallelor.sdk.core.cipher;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * {@code InputStream} decorator that decrypts a byte stream in
 * fixed 8-byte blocks using a {@link KeySchedule}; in mode 2 each block
 * is also chained with the previous ciphertext block.
 */
public final class BlockDecryptInputStream extends FilterInputStream {

   private byte[] block;
   private int position;
   private int limit;
   /**
    * Integer.MAX_VALUE marks that the look-ahead byte has not been read yet; after that, it holds
    * the next stream byte, or -1 at end of stream.
    */
   private int nextByte = Integer.MAX_VALUE;
   private int[] keyWords;
   private int blockCounter = 1;
   private final int rekeyInterval;
   private final int maxCount;
   private KeySchedule cipher;
   private final int blockSize;
   private byte[] savedBlock;
   private byte[] iv;
   private int mode;

   public BlockDecryptInputStream(InputStream is, int[] key,
                                  byte[] originalBlock, int blocksize, boolean validate, int mode) {
      super(new BufferedInputStream(is, 4096));
      // Clamped to 3..16 and passed as the round count; for example, 20 becomes 16 and 1 becomes
      // 3.
      this.blockSize = Math.min(Math.max(blocksize, 3), 16);
      this.block = new byte[8];
      this.iv = new byte[8];
      this.savedBlock = new byte[8];
      this.keyWords = new int[2];
      // Starting at 8 makes the first refill load a block.
      this.position = 8;
      this.limit = 8;
      this.mode = mode;
      if (mode == 2) {
         System.arraycopy(originalBlock, 0, this.iv, 0, 8);
      }
      this.cipher = new KeySchedule(key, this.blockSize, true, false);
      this.rekeyInterval = 100;
      // With both values set to 100, the check in refill is false, so every block is decrypted.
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
      for (i = 0L; i < j && read() != -1; i++);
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
            // Returns the bytes copied so far, i2 - (end - j) = j - i; for example, i=0, i2=10 and
            // end of data at j=6 gives 6.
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
      if (this.position == 8) {
         this.block[0] = (byte) this.nextByte;
         int readByte = this.nextByte;
         if (readByte < 0) {
            throw new IllegalStateException("unexpected block size");
         }
         int i = 1;
         while (i >= 0) {
            int count = in.read(this.block, i, 8 - i);
            if (count <= 0) {
               break;
            }
            i += count;
            if (i >= 8) {
               break;
            }
         }
         // A stream that ends mid-block, for example after 5 bytes, is rejected here instead of
         // being decrypted.
         if (i < 8) {
            throw new IllegalStateException("unexpected block size");
         }
         if (this.rekeyInterval != this.maxCount) {
            if (this.blockCounter <= this.rekeyInterval) {
               decryptBlock();
            }
            if (blockCounter < maxCount) {
               blockCounter++;
            } else {
               blockCounter = 1;
            }
         } else {
            decryptBlock();
         }
         // Reading the next byte now tells whether this block is the last one; if block[7] is 3 in
         // that last block, limit becomes 5.
         this.nextByte = in.read();
         this.position = 0;
         // The last block ends with the count of padding bytes.
         this.limit = this.nextByte < 0 ? 8 - (this.block[7] & 0xFF) : 8;
      }
      return this.limit;
   }

   private void decryptBlock() {
      boolean z = this.mode == 2;
      if (z) {
         byte[] bArr = this.block;
         // The ciphertext is copied before it is overwritten, so it can serve as the chaining
         // value for the next block.
         System.arraycopy(bArr, 0, this.savedBlock, 0, bArr.length);
      }
      byte[] bArr2 = this.block;
      // Packs bytes 0-3 big-endian into one word; the masks discard the sign extension of each
      // byte.
      int i = ((bArr2[0] << 24 & -16777216) + (bArr2[1] << 16 & 16711680) + (bArr2[2] << 8 & 65280) + (bArr2[3] & 255));
      bArr2 = this.block;
      int i2 = ((bArr2[4] << 24 & -16777216) + (bArr2[5] << 16 & 16711680) + (bArr2[6] << 8 & 65280) + (bArr2[7] & 255));
      int i3 = this.blockSize;
      KeySchedule keySchedule = this.cipher;
      // Passing false makes rounds reverse the subkeys in place and restore them afterwards, so
      // the KeySchedule arrays end up unchanged.
      BlockCipherRounds.rounds(i, i2, false, i3,
            keySchedule.subkeys, keySchedule.sBoxes, this.keyWords);
      i = this.keyWords[0];
      i2 = this.keyWords[1];
      bArr2 = this.block;
      bArr2[0] = (byte)(i >> 24);
      bArr2[1] = (byte)(i >> 16);
      bArr2[2] = (byte)(i >> 8);
      bArr2[3] = (byte) i;
      bArr2[4] = (byte)(i2 >> 24);
      bArr2[5] = (byte)(i2 >> 16);
      bArr2[6] = (byte)(i2 >> 8);
      bArr2[7] = (byte) i2;
      if (z) {
         for (int i4 = 0; i4 < 8; i4++) {
            this.block[i4] = (byte)(this.block[i4] ^ this.iv[i4]);
         }
         // The saved ciphertext replaces the IV for the next block.
         System.arraycopy(this.savedBlock, 0, this.iv, 0, this.savedBlock.length);
      }
   }
}
