package com.jallelor.sdk.core.keystore2

import com.jallelor.sdk.api.LivenessRule
import com.jallelor.sdk.core.bytes.ConnectionState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.liveness.SignatureCheck

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceKeyTest {

    @get:Rule
    val liveness = LivenessRule()

    @Test
    fun aSessionsClientStartIsSignedByItsDeviceKey() {
        val session = liveness.newSession()
        session.start()
        val clientStart = liveness.waitFor {
            liveness.server.nextMessage(liveness.token, 0)?.let { JSONObject(String(it)) }?.takeIf { it.optString("type") == "client_start" }
        }
        session.cancel()
        // The key store's key signed it (a software key here, not the unsupported path's empty one), and the
        // signature verifies at the server with the public key the client_start presents.
        assertEquals(ConnectionState.SOFTWARE.ordinal, clientStart?.optInt("key_level"))
        assertTrue(SignatureCheck.verifies(clientStart!!, clientStart))
    }
}
