/*
 * Forwards each ValueAnimator frame to one of two targets fixed by the constructor: a
 * CaptureQuality with a ChronometerTickListener, or a Drawable whose alpha changes before its
 * SlideToActView redraws. The untyped view and data fields hold that pair, and mode selects which
 * casts apply.
 */
package app.ui.anim

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import com.ncorti.slidetoact.SlideToActView

class SlideUpdateListener : ValueAnimator.AnimatorUpdateListener {

    // 0: animates the CaptureQuality drawable, otherwise fades a drawable drawn by a SlideToActView
    val mode: Int
    val view: Any
    val data: Any

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                // Mode 0 needs a Float-valued animator, such as one from ofFloat; any other value
                // type makes this cast throw ClassCastException.
                val progress = animator.animatedValue as Float
                val captureQuality = view as CaptureQuality
                val listener = data as ChronometerTickListener
                CaptureQuality.updateForProgress(progress, listener)
                captureQuality.applyProgress(progress, listener, false)
                captureQuality.invalidateSelf()
            }
            else -> {
                val drawable = data as Drawable
                // This branch needs Int values; Drawable alpha runs 0 to 255, so an ofInt(0, 255)
                // animator fades it in.
                drawable.alpha = animator.animatedValue as Int
                val slideToActView = view as SlideToActView
                // The view is invalidated so it draws again with the new alpha.
                slideToActView.invalidate()
            }
        }
    }

    /**
     * Takes the drawable first, the reverse of the CaptureQuality constructor, and sets mode 1.
     */
    constructor(drawable: Drawable, slideToActView: SlideToActView) {
        this.mode = 1
        this.view = slideToActView
        this.data = drawable
    }

    constructor(captureQuality: CaptureQuality, tickListener: ChronometerTickListener) {
        this.mode = 0
        this.view = captureQuality
        this.data = tickListener
    }
}
