package com.jallelor.sdk.core.dispatch

import org.robolectric.RuntimeEnvironment
import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.callback.FlagCheck
import com.jallelor.sdk.core.callback.LowRamCheck
import com.jallelor.sdk.core.callback.SessionStateTracker
import com.jallelor.sdk.core.checkpoint.ElapsedTimer
import com.jallelor.sdk.core.checkpoint.ToggleFlag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventDispatcherTest {

    @Test
    fun telemetryTakesOnlyTheChecksOfItsCapability() {
        val flashUsed = ToggleFlag().apply { setFlag() }
        val dispatcher = EventDispatcher(listOf(
            LowRamCheck(RuntimeEnvironment.getApplication()),
            FlagCheck("flash_used", flashUsed, setOf(Capability.Streamed)),
        ))

        assertEquals("""{"low_ram":false}""", dispatcher.convert(Capability.Connected).toString())
        assertEquals("""{"flash_used":true}""", dispatcher.convert(Capability.Streamed).toString())
    }

    @Test
    fun connectTimeIsReportedOnceTheStreamEnds() {
        val dispatcher = EventDispatcher(listOf(SessionStateTracker("connect_time", ElapsedTimer())))

        dispatcher.onEvent(Capability.Connected)
        assertFalse(dispatcher.convert(Capability.Streaming).values.containsKey("connect_time"))

        dispatcher.onEvent(Capability.Streamed)
        val elapsed = dispatcher.convert(Capability.Streamed).values["connect_time"] as Long
        assertTrue(elapsed >= 0)
    }
}
