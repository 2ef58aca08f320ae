package com.jallelor.sdk.api

import android.os.Looper
import app.error2.Certificate2
import app.error2.FailureReason
import app.error2.Rejected
import app.error2.SessionConfig
import app.error2.StateDone
import com.jallelor.sdk.api.exception.JalleLorRequestException
import com.jallelor.sdk.core.cache.ProofSessionManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.json.JSONObject
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.liveness.LivenessServer
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JalleLorTest {

    private val token = "session-token"
    private lateinit var server: LivenessServer

    @Before
    fun setUp() {
        server = LivenessServer(setOf(token)).start()
        // The device's front camera (Robolectric's camera manager lists none of its own).
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(characteristics).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4f))
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
        shadowOf(manager).addCamera("0", characteristics)
        // The registry is process-wide: no session from another test is running.
        ProofSessionManager::class.java.getDeclaredField("session").apply { isAccessible = true }.set(ProofSessionManager, null)
        (ProofSessionManager::class.java.getDeclaredField("cancelled").apply { isAccessible = true }.get(ProofSessionManager) as java.util.concurrent.atomic.AtomicBoolean).set(false)
    }

    @After
    fun tearDown() = server.stop()

    private fun newSession(): JalleLor.Session {
        // The stand-in speaks plain ws: no pins.
        val config = SessionConfig().apply { keys = emptyList<Certificate2>() }
        return JalleLor.createSession(RuntimeEnvironment.getApplication(), server.url, token, config)
    }

    /** Waits up to [seconds] for [condition], running the main looper meanwhile. */
    private fun await(seconds: Int = 10, condition: () -> Boolean): Boolean {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    /** The client's messages until one of [type] arrives. */
    private fun nextOfType(type: String): JSONObject? {
        while (true) {
            val bytes = server.nextMessage(token, 10) ?: return null
            val json = runCatching { JSONObject(String(bytes)) }.getOrNull() ?: continue
            if (json.optString("type") == type) return json
        }
    }

    @Test
    fun startingASessionTwiceIsRefused() {
        val session = newSession()
        session.start()
        val refused = runCatching { session.start() }.exceptionOrNull()
        session.cancel()
        assertTrue(refused is JalleLorRequestException)
    }
}
