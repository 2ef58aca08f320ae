package com.jallelor.sdk.core.keystore2

import app.error2.FailureReason
import app.error2.Rejected
import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.api.LivenessRule
import com.jallelor.sdk.core.bytes.ConnectionState
import com.jallelor.sdk.core.camera.LensFacing
import com.jallelor.sdk.core.defaults.PortraitProvider
import com.jallelor.sdk.core.flow3.SessionImpl
import com.jallelor.sdk.core.keystore.KeyPairFactory
import com.jallelor.sdk.core.session.SessionComponents
import com.jallelor.sdk.core.state.Message2
import java.security.KeyStore
import kotlinx.coroutines.flow.MutableSharedFlow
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
import stubs.liveness.SignatureCheck

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceKeyTest {

    /** The server asks for five frames of video, so the session's last frame and the verdict come soon. */
    @get:Rule
    val liveness = LivenessRule("{\"mode\": \"ENROL\", \"check\": \"GENUINE_PRESENCE\", \"video\": {\"frames\": 5}}")

    /** The next message of [type] the stand-in received from the session. */
    private fun received(type: String): JSONObject? = liveness.waitFor {
        liveness.server.nextMessage(liveness.token, 0)?.let { JSONObject(String(it)) }?.takeIf { it.optString("type") == type }
    }

    /**
     * Opens the capture screen the session started, so its frames stream. The camera's settings go to the
     * socket as the face step would publish them (flow3/FrameCollector, which nothing builds yet).
     */
    private fun streamFrames(session: JalleLor.Session) {
        val components = (session as SessionImpl).listener as SessionComponents
        @Suppress("UNCHECKED_CAST")
        (components.getTimer().getLivenessChannel() as MutableSharedFlow<Any?>).tryEmit(Message2.CameraSettings(LensFacing.FRONT, 270))
        val intent = liveness.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        Robolectric.buildActivity(PortraitProvider::class.java, intent).setup()
    }

    @Test
    fun aSessionsMessagesAreSignedByItsDeviceKey() {
        val session = liveness.newSession()
        session.start()
        val clientStart = received("client_start")
        streamFrames(session)
        val frame = received("video")
        session.cancel()
        // The key store's key signed them (a software key here, not the unsupported path's empty one), and
        // the signatures verify at the server with the public key the client_start presents.
        assertEquals(ConnectionState.SOFTWARE.ordinal, clientStart?.optInt("key_level"))
        assertTrue(SignatureCheck.verifies(clientStart!!, clientStart))
        assertTrue(SignatureCheck.verifies(frame!!, clientStart))
    }

    @Test
    fun framesSignedByAnotherKeyAreRefused() {
        val session = liveness.newSession()
        val state = session.state
        session.start()
        received("client_start")
        // The device key is replaced mid-session (as a key store reset does): the frames are signed with a
        // key other than the one the client_start presented.
        val alias = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.aliases().nextElement()
        KeyPairFactory().generateKeyPair(RuntimeEnvironment.getApplication(), "EC", alias, "secp256r1", "AndroidKeyStore", false)
        streamFrames(session)
        val rejected = liveness.waitFor(30_000) { state.value as? Rejected }
        session.cancel()
        assertEquals(FailureReason.UNKNOWN, rejected?.reason?.reason)
    }
}
