package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.flow3.Session.FrameStep
import com.jallelor.sdk.core.flow3.Session.FrameStep.CannyStep
import com.jallelor.sdk.core.flow3.Session.FrameStep.FlashWithColor
import com.jallelor.sdk.core.flow3.Session.FrameStep.FlashingStep
import com.jallelor.sdk.core.flow3.Session.FrameStep.Idle
import com.jallelor.sdk.core.flow3.Session.FrameStep.SendView
import kotlinx.coroutines.CoroutineScope

// Hands the captured step to the matching handler of its session; a null step does nothing.
internal class StateContinuation(private var step: FrameStep?, private val owner: Session) {

    /**
     * Declared as an operator extension on CoroutineScope, so an instance is called like a function inside a
     * CoroutineScope scope and suspends until the handler finishes.
     */
    suspend operator fun CoroutineScope.invoke() {
        // Copies the mutable field into a local so the branches can smart-cast it.
        when (val step = step ?: return) {
            is Idle -> owner.waitForNextFrame()
            is CannyStep -> owner.startWithChar(step.frameSource)
            is FlashingStep -> owner.launchWithChar(step.frameSource)
            is FlashWithColor -> owner.startWithTask(step.action)
            is SendView -> owner.startWithVoid(step.viewState)
        }
    }
}
