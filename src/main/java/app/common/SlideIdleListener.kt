package app.common

import com.ncorti.slidetoact.SlideToActView

/** The confirmation slide's reset, failure and animation events: they change nothing on the sheet. */
class SlideIdleListener(private val kind: Int = 0) : SlideToActView.OnSlideResetListener,
    SlideToActView.OnSlideUserFailedListener, SlideToActView.OnSlideToActAnimationEventListener {

    override fun onSlideReset(view: SlideToActView) {}

    override fun onSlideFailed(view: SlideToActView, isOutside: Boolean) {}

    override fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float) {}

    override fun onSlideCompleteAnimationEnded(view: SlideToActView) {}

    override fun onSlideResetAnimationStarted(view: SlideToActView) {}

    override fun onSlideResetAnimationEnded(view: SlideToActView) {}
}
