package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.flash.FlashColour
import com.jallelor.sdk.core.flash.FlashSequence
import kotlinx.coroutines.launch

internal class FlashCaptureListener(private val session: Session) : FlashSequence.FlashListener {

    /**
     * Runs on the session's scope, so the callback returns at once. A null colour throws inside
     * the launched coroutine rather than here.
     */
    override fun onFrame(which: Int, colour: FlashColour?, duration: Int) {
        session.launch {
            // The colour's code is the colour itself (a flash colour's ARGB value), not a resource.
            val color = colour!!.colourCode()
            // Share of frames shown so far: frame 3 of 10 gives 0.3.
            val progress = which.toFloat() / session.flashSequence.getFrameCount()
            session.flashSequence.setTiming(session.primaryLevel, session.secondaryLevel)
            session.eventChannel.send(
                Session.Action.FlashWithColor(
                    color,
                    progress,
                    duration.toLong(),
                    // true once the last fifth of the sequence has been reached
                    which.toDouble() >= session.flashSequence
                        .getFrameCount() * 0.8
                )
            )
        }
    }

    override fun onFinished() {
        session.counter.incrementAndGet()
    }
}
