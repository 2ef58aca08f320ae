/*
 * Holds four nullable rectangles for a debug overlay: face start, face target, current face and
 * screen crop.
 */
package com.jallelor.sdk.core.state

import android.graphics.Rect

data class DebugOverlayRects
  (val faceStartRect: Rect?, val faceTargetRect: Rect?, val faceRect: Rect?, val screenCropRect: Rect?) {

  // Replaces the generated data-class string, so logs show the label "LADebugOverlayRects"; a null
  // rectangle prints as null.
  override fun toString(): String {
    return "LADebugOverlayRects(" +
      "faceStartRect=$faceStartRect, " +
      "faceTargetRect=$faceTargetRect, " +
      "faceRect=$faceRect, " +
      "screenCropRect=$screenCropRect" +
      ")"
  }
}
