package com.jallelor.sdk.core.pinning

import app.error2.Certificate
import app.error2.Failed
import app.error2.SessionConfig
import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.api.LivenessRule
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.liveness.ServerCertificate

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CertificatePinsTest {

    private val certificate = ServerCertificate()

    @get:Rule
    val liveness = LivenessRule(certificate = certificate)

    private val trustStore = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword")

    @Before
    fun setUp() {
        // The platform trusts the stand-in's certificate, as a device trusts the real server's.
        trustStore.zip(listOf(certificate.trustStore.path, "PKCS12", ServerCertificate.PASSWORD)).forEach { (key, value) ->
            System.setProperty(key, value)
        }
    }

    @After
    fun tearDown() = trustStore.forEach { System.clearProperty(it) }

    /** A session against the stand-in's wss address whose settings pin [pin]. */
    private fun startSession(pin: String): JalleLor.Session {
        val config = SessionConfig().apply { keys = listOf(Certificate(pin)) }
        return JalleLor.createSession(RuntimeEnvironment.getApplication(), liveness.server.url, liveness.token, config)
            .apply { start() }
    }

    @Test
    fun theSessionConnectsToTheServerItsPinNames() {
        val session = startSession(certificate.pin)
        // The session's first message reaches the stand-in over wss.
        val first = liveness.waitFor { liveness.server.nextMessage(liveness.token, 0) }
        session.cancel()
        assertTrue(first != null)
    }

    @Test
    fun aWrongPinRefusesTheConnection() {
        val session = startSession("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=")
        // One state flow, watched throughout (each read of session.state starts a new one).
        val state = session.state
        val failed = liveness.waitFor { state.value as? Failed }
        session.cancel()
        // The client gave up after the handshake, on the pin: the stand-in never had its upgrade.
        assertTrue(failed?.exception?.message.orEmpty().startsWith("Certificate pinning failure"))
        assertTrue(liveness.server.nextMessage(liveness.token, 0) == null)
    }
}
