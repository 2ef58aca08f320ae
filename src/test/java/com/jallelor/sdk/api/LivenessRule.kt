package com.jallelor.sdk.api

import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Range
import android.util.Size
import app.error2.Certificate
import app.error2.SessionConfig
import com.jallelor.sdk.core.cache.ProofSessionManager
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import br.com.renvavex.plataformamobc.idleUntil
import stubs.keystore.SoftwareKeyStore
import stubs.liveness.LivenessServer
import stubs.liveness.ServerCertificate
import stubs.livenessdevice.PassThroughEncoder

/**
 * The setup the streaming liveness tests share, as `@get:Rule val liveness = LivenessRule()`: before each test the
 * liveness stand-in runs on a free port and accepts [token], the device has a
 * front camera on Robolectric's CameraManager and an H.264 encoder in its codec list, and no session of an earlier test is left in the SDK's process-wide
 * registry (one JVM runs the suite); after it the server stops and its session has ended.
 */
class LivenessRule(
    /** The session parameters the stand-in answers a client_start with, where a test gives its own. */
    private val sessionParams: String? = null,
    /** The stand-in serves wss with this identity (else plain ws). */
    private val certificate: ServerCertificate? = null,
) : ExternalResource() {

    val token = "session-token"
    lateinit var server: LivenessServer

    override fun before() {
        server = (sessionParams?.let { LivenessServer(setOf(token), sessionParams = it, certificate = certificate) }
            ?: LivenessServer(setOf(token), certificate = certificate)).start()
        // The device's key store (Robolectric has no AndroidKeyStore).
        SoftwareKeyStore.install()
        // The device's front camera (Robolectric's camera manager lists none of its own).
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(characteristics).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4f))
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 640, 480))
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(640, 480)).addOutputSize(ImageFormat.YUV_420_888, Size(640, 480)).build())
        shadowOf(manager).addCamera("0", characteristics)
        // Its video encoder (stubs/livenessdevice; the camera's frames and the face engine are found by the SDK itself).
        PassThroughEncoder.install()
        // The registry is process-wide: no session from another test is running.
        ProofSessionManager::class.java.getDeclaredField("session").apply { isAccessible = true }.set(ProofSessionManager, null)
        (ProofSessionManager::class.java.getDeclaredField("cancelled").apply { isAccessible = true }.get(ProofSessionManager) as AtomicBoolean).set(false)
    }

    override fun after() {
        server.stop()
        // The test's session has ended (its cancel, or the stopped server, ends it on the SDK's threads) before the next
        // test's starts: a state it published later would go to that session.
        until { ProofSessionManager.getSessionStateFlow().value?.state?.enabled != false }
    }

    /** A session against the stand-in at [url] for [token] (the stand-in speaks plain ws: no pins). */
    fun newSession(token: String = this.token, url: String = server.url): JalleLor.Session {
        val config = SessionConfig().apply { keys = emptyList<Certificate>() }
        return JalleLor.createSession(RuntimeEnvironment.getApplication(), url, token, config)
    }

    /** Idles the main looper until [get] gives a value, or null after [millis]. */
    fun <T> waitFor(millis: Long = 10_000, get: () -> T?): T? = idleUntil(millis, get)

    /** Idles the main looper until [done] holds, or [millis] pass; whether it held. */
    fun until(millis: Long = 10_000, done: () -> Boolean): Boolean = waitFor(millis) { true.takeIf { done() } } ?: false
}
