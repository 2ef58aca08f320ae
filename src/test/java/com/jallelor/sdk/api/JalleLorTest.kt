package com.jallelor.sdk.api

import app.error2.Canceled
import app.error2.Failed
import app.error2.Progress
import app.error2.Rejected
import app.error2.RequestHandler
import app.error2.StateDone
import com.jallelor.sdk.core.defaults.PortraitProvider
import com.jallelor.sdk.api.exception.JalleLorRequestException
import app.error2.FailureReason
import org.json.JSONObject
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JalleLorTest {

    @get:Rule
    val liveness = LivenessRule()

    /** Sends [json] to the session's client once its socket is open (the session's steps run on the main looper). */
    private fun sendWhenOpen(json: String): Boolean =
        liveness.until { runCatching { liveness.server.send(liveness.token, json.toByteArray()) }.isSuccess }

    @Test
    fun startingASessionTwiceIsRefused() {
        val session = liveness.newSession()
        session.start()
        val refused = runCatching { session.start() }.exceptionOrNull()
        session.cancel()
        assertTrue(refused is JalleLorRequestException)
    }

    @Test
    fun aRejectionReachesTheRejectedStateWithItsReason() {
        // The verdict comes, as from the server, once the client_start is answered.
        val session = startedSession()
        val state = session.state
        liveness.server.send(liveness.token, "{\"type\":\"result\",\"seq\":3,\"passed\":false,\"reason\":\"TOO_MUCH_MOVEMENT\"}".toByteArray())
        val rejected = liveness.waitFor { state.value as? Rejected }
        // The client acks the verdict by its number.
        val acked = liveness.waitFor { liveness.server.nextMessage(liveness.token, 1)?.let { JSONObject(String(it)) }
            ?.takeIf { it.optString("type") == "ack" && it.optInt("ack") == 3 } }
        session.cancel()
        assertEquals(FailureReason.TOO_MUCH_MOVEMENT, rejected?.reason?.reason)
        assertTrue(acked != null)
    }

    @Test
    fun clientStartGoesOnceTheSocketIsOpenAndTheServersParametersReachTheSession() {
        val session = liveness.newSession()
        val state = session.state
        session.start()
        // What the client sends once the socket is open: its connected telemetry, then client_start.
        val kinds = ArrayList<String>()
        liveness.until { liveness.server.nextMessage(liveness.token, 0)?.let { kinds.add(JSONObject(String(it)).optString("type")) }; "client_start" in kinds }
        // The client_start's ack carried the session's parameters: the progress the app sees names their check and mode.
        sendWhenOpen("{\"type\":\"progress\",\"count\":50}")
        val progress = liveness.waitFor { state.value as? Progress }
        session.cancel()
        assertEquals(listOf("telemetry", "client_start"), kinds)
        assertTrue(progress?.message.orEmpty().startsWith("GENUINE_PRESENCE ENROL"))
    }

    /** Starts a session and waits until the stand-in has its client_start. */
    private fun startedSession(): JalleLor.Session {
        val session = liveness.newSession()
        session.start()
        liveness.until { liveness.server.nextMessage(liveness.token, 0)?.let { JSONObject(String(it)).optString("type") } == "client_start" }
        return session
    }

    @Test
    fun cancelEndsInCanceledAndClosesTheSocket() {
        val session = startedSession()
        val state = session.state
        session.cancel()
        val canceled = liveness.waitFor { state.value as? Canceled }
        // The stand-in has no client to send to once the socket is closed.
        val closed = liveness.until { runCatching { liveness.server.send(liveness.token, "{}".toByteArray()) }.isFailure }
        assertTrue(canceled != null && closed)
    }

    @Test
    fun aWrongTokenIsRefused() {
        val session = liveness.newSession("wrong-token")
        val state = session.state
        session.start()
        val failed = liveness.waitFor { state.value as? Failed }
        session.cancel()
        assertTrue(failed != null)
    }

    @Test
    fun aLostConnectionEndsInTheErrorState() {
        val session = startedSession()
        val state = session.state
        liveness.server.stop()
        val failed = liveness.waitFor { state.value as? Failed }
        session.cancel()
        assertTrue(failed != null)
    }

    @Test
    fun aSessionRunsFromCreateSessionToDone() {
        val session = liveness.newSession()
        val state = session.state
        session.start()
        // The capture screen the session opens: the camera's frames go through the face step and the encoder to
        // the server, whose verdict is decided from what it received (signed frames with a face).
        val intent = liveness.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        Robolectric.buildActivity(PortraitProvider::class.java, intent).setup()
        // The progress the app sees on the way: the server's count, then the frames' upload (a fraction, 0..1).
        val progress = ArrayList<Double>()
        val end = liveness.waitFor(30_000) { (state.value as? Progress)?.let { progress.add(it.progress) }; (state.value as? RequestHandler)?.takeIf { it.enabled } }
        session.cancel()
        assertEquals(StateDone.DONE, end)
        assertTrue(progress.isNotEmpty() && progress.all { it in 0.0..1.0 })
    }
}
