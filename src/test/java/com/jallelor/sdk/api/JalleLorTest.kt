package com.jallelor.sdk.api

import app.error2.Certificate2
import app.error2.SessionConfig
import com.jallelor.sdk.api.exception.JalleLorRequestException
import com.jallelor.sdk.core.cache.ProofSessionManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import android.graphics.ImageFormat
import android.os.Looper
import android.util.Range
import android.util.Size
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.keystore.SoftwareKeyStore
import stubs.liveness.LivenessServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JalleLorTest {

    private val token = "session-token"
    private lateinit var server: LivenessServer

    @Before
    fun setUp() {
        server = LivenessServer(setOf(token)).start()
        // The device's key store (Robolectric has no AndroidKeyStore).
        SoftwareKeyStore.install()
        // The device's front camera (Robolectric's camera manager lists none of its own).
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(characteristics).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4f))
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(640, 480)).addOutputSize(ImageFormat.YUV_420_888, Size(640, 480)).build())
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

    @Test
    fun startingASessionTwiceIsRefused() {
        val session = newSession()
        session.start()
        val refused = runCatching { session.start() }.exceptionOrNull()
        session.cancel()
        assertTrue(refused is JalleLorRequestException)
    }

    @Test
    fun theServersVerdictIsAcked() {
        val session = newSession()
        session.start()
        // The session's steps run on the main looper: let them run until the socket is open.
        var sent = false
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            sent = runCatching { server.send(token, "{\"type\":\"result\",\"seq\":7,\"passed\":false,\"reason\":\"UNKNOWN\"}".toByteArray()) }.isSuccess
            if (sent) break
            Thread.sleep(100)
        }
        val answer = server.nextMessage(token, 5)?.let { JSONObject(String(it)) }
        session.cancel()
        assertTrue(sent && answer?.optString("type") == "ack" && answer.optInt("ack") == 7)
    }
}
