package com.jallelor.sdk.api

import app.error2.Rejected
import com.jallelor.sdk.api.exception.JalleLorRequestException
import app.error2.FailureReason
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val session = liveness.newSession()
        val state = session.state
        session.start()
        sendWhenOpen("{\"type\":\"result\",\"seq\":3,\"passed\":false,\"reason\":\"TOO_MUCH_MOVEMENT\"}")
        val rejected = liveness.waitFor { state.value as? Rejected }
        // The client acks the verdict by its number.
        val acked = liveness.waitFor { liveness.server.nextMessage(liveness.token, 1)?.let { JSONObject(String(it)) }
            ?.takeIf { it.optString("type") == "ack" && it.optInt("ack") == 3 } }
        session.cancel()
        assertEquals(FailureReason.TOO_MUCH_MOVEMENT, rejected?.reason?.reason)
        assertTrue(acked != null)
    }
}
