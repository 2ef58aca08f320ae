package com.jallelor.sdk.core.state

import app.error2.RequestHandler
import app.error2.StateDone
import com.jallelor.sdk.api.LivenessRule
import com.jallelor.sdk.core.defaults.PortraitProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LastFrameHoldTest {

    /** The server asks for far more video frames than the face path takes. */
    @get:Rule
    val liveness = LivenessRule("{\"mode\": \"ENROL\", \"check\": \"GENUINE_PRESENCE\", \"video\": {\"frames\": 200}}")

    @Test
    fun theFacePathsEndSendsTheCapturesLastFrameFinal() {
        val session = liveness.newSession()
        val state = session.state
        session.start()
        val intent = liveness.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        Robolectric.buildActivity(PortraitProvider::class.java, intent).setup()
        // The verdict comes only after a final video frame.
        val end = liveness.waitFor(30_000) { (state.value as? RequestHandler)?.takeIf { it.enabled } }
        session.cancel()
        assertEquals(StateDone.DONE, end)
    }
}
