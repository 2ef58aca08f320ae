package com.jallelor.sdk.core.keystore2

import com.jallelor.sdk.api.LivenessRule
import com.jallelor.sdk.core.bytes.ConnectionState
import com.jallelor.sdk.core.camera.LensFacing
import com.jallelor.sdk.core.defaults.PortraitProvider
import com.jallelor.sdk.core.flow3.SessionImpl
import com.jallelor.sdk.core.session.SessionComponents
import com.jallelor.sdk.core.state.Message2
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

    @get:Rule
    val liveness = LivenessRule()

    /** The next message of [type] the stand-in received from the session. */
    private fun received(type: String): JSONObject? = liveness.waitFor {
        liveness.server.nextMessage(liveness.token, 0)?.let { JSONObject(String(it)) }?.takeIf { it.optString("type") == type }
    }

    @Test
    fun aSessionsMessagesAreSignedByItsDeviceKey() {
        val session = liveness.newSession()
        session.start()
        val clientStart = received("client_start")
        // The capture screen opens from the session; the camera's settings go to the socket as the face step
        // would publish them (flow3/FrameCollector, which nothing builds yet), then its frames stream.
        val components = (session as SessionImpl).listener as SessionComponents
        @Suppress("UNCHECKED_CAST")
        (components.getTimer().getLivenessChannel() as MutableSharedFlow<Any?>).tryEmit(Message2.CameraSettings(LensFacing.FRONT, 270))
        val intent = liveness.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        Robolectric.buildActivity(PortraitProvider::class.java, intent).setup()
        val frame = received("video")
        session.cancel()
        // The key store's key signed them (a software key here, not the unsupported path's empty one), and
        // the signatures verify at the server with the public key the client_start presents.
        assertEquals(ConnectionState.SOFTWARE.ordinal, clientStart?.optInt("key_level"))
        assertTrue(SignatureCheck.verifies(clientStart!!, clientStart))
        assertTrue(SignatureCheck.verifies(frame!!, clientStart))
    }
}
