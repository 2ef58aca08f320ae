package com.jallelor.sdk.core.flow2

import android.os.Looper
import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.CountdownEvents
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CountdownFlowsTest {

    /** The flash step's events become animation commands: a progress sets the brightness, a stop asks for supplementary frames. */
    @Test
    fun flashEventsBecomeAnimationCommands() {
        val events = MutableSharedFlow<CountdownEvents.Event>(replay = 2)
        val animations = MutableSharedFlow<AnimationBase>(replay = 4)
        val frameTypes = MutableSharedFlow<CountdownFlows.TransitionData>(replay = 1)
        val flows = CountdownFlows(
            events, MutableSharedFlow(), MutableSharedFlow(), MutableSharedFlow(),
            animations, MutableSharedFlow(), frameTypes, MutableSharedFlow<FacePath>(),
        )
        events.tryEmit(CountdownEvents.Event.Progress(0.5))
        events.tryEmit(CountdownEvents.Event.Stopped)
        val deadline = System.currentTimeMillis() + 5_000
        while (frameTypes.replayCache.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        flows.stop()
        assertEquals(listOf<AnimationBase>(AnimationBase.Bitmapped.SetBrightness(0.5f)), animations.replayCache)
        assertEquals(listOf(CountdownFlows.TransitionData.GPA_SUPPLEMENTARY_FRAME), frameTypes.replayCache)
    }
}
