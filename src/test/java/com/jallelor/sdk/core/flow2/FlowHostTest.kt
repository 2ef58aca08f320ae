package com.jallelor.sdk.core.flow2

import android.os.Looper
import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.feedback.Feedback.StepResult
import com.jallelor.sdk.core.state.AnimationBase.Effect.VibrateCommand
import com.jallelor.sdk.core.state.FaceTargets
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlowHostTest {

    @Test
    fun finishedSessionEventVibratesCompleted() {
        val events = MutableSharedFlow<FaceTargets.SessionEvent>(replay = 1)
        val changes = MutableSharedFlow<Any>(replay = 4)
        events.tryEmit(FaceTargets.SessionEvent.BooleanEvent(true))
        val host = FlowHost(
            MutableSharedFlow(), MutableSharedFlow(), MutableSharedFlow(),
            MutableSharedFlow(), MutableSharedFlow(), events,
            changes, MutableSharedFlow<FacePath>(), MutableSharedFlow(),
        )
        try {
            // The session events are handled on the main thread.
            val deadline = System.currentTimeMillis() + 3000
            while (changes.replayCache.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(changes.replayCache.toString(), VibrateCommand(StepResult.COMPLETED) in changes.replayCache)
        } finally {
            host.stop()
        }
    }
}
