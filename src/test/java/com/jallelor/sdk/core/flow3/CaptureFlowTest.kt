package com.jallelor.sdk.core.flow3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.error2.RequestHandler
import app.error2.StateDone
import com.jallelor.sdk.R
import app.error2.Canceled
import com.jallelor.sdk.api.LivenessRule
import com.jallelor.sdk.core.defaults.PortraitProvider
import com.jallelor.sdk.core.defaults.SessionHolder
import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.Update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.liveness.LivenessServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CaptureFlowTest {

    /** The server's session parameters carry a flash sequence of two steps, red then green, 500 ms each. */
    @get:Rule
    val liveness = LivenessRule(sessionParams = "{\"mode\": \"ENROL\", \"check\": \"GENUINE_PRESENCE\"," +
        " \"colours\": [[{\"type\": \"FLASH\", \"colour\": \"r\"}], [{\"type\": \"FLASH\", \"colour\": \"g\"}]]," +
        " \"frames\": {\"pfc\": 0, \"afc\": 0, \"lfd\": 500, \"ufd\": 500}}")

    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The server's session parameters (its client_start answer) open the capture screen from the session. */
    @Test
    fun theCaptureScreenOpensFromASession() {
        val session = liveness.newSession()
        session.start()
        val started = liveness.waitFor { app.nextStartedActivity?.takeIf { it.component?.className == PortraitProvider::class.java.name } }
        session.cancel()
        assertEquals(PortraitProvider::class.java.name, started?.component?.className)
    }

    /** Once the face is in place, the flash step's colours, from the server's sequence, show on the capture screen one after another. */
    @Test
    fun theFlashSequenceRunsItsColoursOnTheScreen() {
        val session = liveness.newSession()
        session.start()
        val intent = liveness.waitFor { app.nextStartedActivity }
        val screen = Robolectric.buildActivity(PortraitProvider::class.java, intent).setup().get()
        // The flash starts once the face is in place: the synthetic camera's face reaches the end of its path.
        val overlay = screen.findViewById<View>(R.id.jallelor_overlay_frame)
        val shown = mutableListOf<Int>()
        liveness.until {
            (overlay.background as? ColorDrawable)?.color?.let { if (shown.lastOrNull() != it) shown.add(it) }
            shown.size >= 2
        }
        session.cancel()
        assertEquals(listOf(Color.RED, Color.GREEN), shown)
    }

    /** While the screen flashes, the camera's frames go to the server as lux frames; it decides from them (a lux frame with a face for each colour). */
    @Test
    fun aFlashSessionGetsTheServersVerdictFromItsLuxFrames() {
        val session = liveness.newSession()
        val state = session.state
        session.start()
        val intent = liveness.waitFor { app.nextStartedActivity }
        Robolectric.buildActivity(PortraitProvider::class.java, intent).setup()
        val end = liveness.waitFor(30_000) { (state.value as? RequestHandler)?.takeIf { it.enabled } }
        session.cancel()
        assertEquals(StateDone.DONE, end)
    }

    /** The face guide's feedback (flow2/FlowHost) reaches the capture screen: the guide's blur follows the face's progress. */
    @Test
    fun theFaceStepsFeedbackReachesTheScreen() {
        val session = liveness.newSession()
        session.start()
        val intent = liveness.waitFor { app.nextStartedActivity }
        // What the screen is handed to show, watched from before it opens.
        val blur = CopyOnWriteArrayList<Float>()
        val watch = CoroutineScope(Dispatchers.Default).launch {
            SessionHolder.session!!.inbound.collect { (it as? Update.Updates)?.updates?.filterIsInstance<AnimationBase.Change.BlurProgress>()?.forEach { blur.add(it.progress) } }
        }
        Robolectric.buildActivity(PortraitProvider::class.java, intent).setup()
        liveness.until { blur.any { it > 0f } }
        watch.cancel()
        session.cancel()
        assertTrue(blur.toString(), blur.any { it > 0f })
    }

    /** The session's end (the server's verdict) closes the capture screen. */
    @Test
    fun theCaptureScreenClosesWhenTheSessionEnds() {
        val session = liveness.newSession()
        session.start()
        val intent = liveness.waitFor { app.nextStartedActivity }
        val screen = Robolectric.buildActivity(PortraitProvider::class.java, intent).setup().get()
        liveness.server.send(liveness.token, "{\"type\":\"result\",\"seq\":3,\"passed\":false,\"reason\":\"TOO_MUCH_MOVEMENT\"}".toByteArray())
        liveness.until { screen.isFinishing }
        session.cancel()
        assertTrue(screen.isFinishing)
    }

    /**
     * The user leaves a flash session's capture screen (back) while it flashes; a plain session started after it in
     * the same process streams its frames and passes (the frames are decoded as on a device).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSessionAfterACancelledFlashSessionPasses() {
        val flash = liveness.newSession()
        val flashState = flash.state
        flash.start()
        val screen = Robolectric.buildActivity(PortraitProvider::class.java, liveness.waitFor { app.nextStartedActivity }).setup().get()
        val overlay = screen.findViewById<View>(R.id.jallelor_overlay_frame)
        liveness.until(20_000) { overlay.background is ColorDrawable }
        screen.onBackPressedDispatcher.onBackPressed()
        val canceled = liveness.waitFor { flashState.value as? Canceled }
        // A session whose server asks for no flash, started as the program starts one.
        val plain = LivenessServer(setOf(liveness.token)).start()
        val session = liveness.newSession(url = plain.url)
        val state = session.state
        session.start()
        Robolectric.buildActivity(PortraitProvider::class.java, liveness.waitFor { app.nextStartedActivity }).setup()
        val end = liveness.waitFor(30_000) { (state.value as? RequestHandler)?.takeIf { it.enabled } }
        session.cancel()
        plain.stop()
        assertTrue(canceled != null)
        assertEquals(StateDone.DONE, end)
    }
}
