package com.jallelor.sdk.core.animation

/** Fades the outline and its glow together. */
private class PaintAlphaUpdater(private val view: AnimatedView) : (Int) -> Unit {

    override fun invoke(alpha: Int) {
        // Both paints get the same alpha (Paint range 0–255) so they fade together.
        view.mainPaint.alpha = alpha
        view.lightPaint.alpha = alpha
        view.invalidate()

    }

}
