package com.jallelor.sdk.core.state

import android.graphics.RectF

/** An encoded frame with its metadata. */
data class EncodedFrame(
   val data: ByteArray,
   /** Whether this is the final frame. */
   val isFinal: Boolean,
   val timestamp: Long,
   val isSupplementary: Boolean,
   val region: RectF?
) {
   /**
    * Prints only the byte count, since a ByteArray otherwise shows as an identity hash; region is
    * omitted.
    */
   override fun toString(): String {
      return "EncodedFrame(isFinal=$isFinal, isSupplementary=$isSupplementary timestamp=$timestamp data size=${data.size}}"
   }
}
