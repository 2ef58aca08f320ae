package com.jallelor.sdk.core.flow3

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Range
import android.util.Size
import android.view.View
import app.error2.Certificate2
import app.error2.SessionConfig
import com.jallelor.sdk.R
import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.core.cache.ProofSessionManager
import com.jallelor.sdk.core.defaults.PortraitProvider
import com.jallelor.sdk.core.events2.ContentResult
import com.jallelor.sdk.core.events2.Value2
import com.jallelor.sdk.core.session.SessionComponents
import com.jallelor.sdk.core.session2.SessionParams
import config.Config
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import stubs.liveness.LivenessServer

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = android.app.Application::class)
class CaptureFlowTest {

    private val token = "capture-token"
    private lateinit var server: LivenessServer

    @Before
    fun setUp() {
        server = LivenessServer(setOf(token)).start()
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(characteristics).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4f))
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, android.graphics.Rect(0, 0, 640, 480))
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(640, 480)).addOutputSize(ImageFormat.YUV_420_888, Size(640, 480)).build())
        shadowOf(manager).addCamera("0", characteristics)
        ProofSessionManager::class.java.getDeclaredField("session").apply { isAccessible = true }.set(ProofSessionManager, null)
        (ProofSessionManager::class.java.getDeclaredField("cancelled").apply { isAccessible = true }.get(ProofSessionManager) as java.util.concurrent.atomic.AtomicBoolean).set(false)
    }

    @After
    fun tearDown() = server.stop()

    /** Starts a session and waits for its components; the server's session parameters then arrive. */
    private fun startWithParams(params: Config): Pair<SessionImpl, SessionComponents> {
        val config = SessionConfig().apply { keys = emptyList<Certificate2>() }
        val session = JalleLor.createSession(RuntimeEnvironment.getApplication(), server.url, token, config) as SessionImpl
        session.start()
        until { session.listener != null }
        val components = session.listener as SessionComponents
        // The session's parameters as the server's client_start answer carries them, then ready,
        // as the session controller publishes them (state2/SessionCollector).
        val result = ContentResult.createResult(RuntimeEnvironment.getApplication(), Value2.DelegateValue(params))
        @Suppress("UNCHECKED_CAST")
        (components.getTimer().getConfigState() as MutableStateFlow<SessionParams?>).value = (result as ContentResult.Success).params
        components.getTimer().getEnabledFlag().value = true
        return session to components
    }

    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The server's session parameters open the capture screen from the session. */
    @Test
    fun theCaptureScreenOpensFromASession() {
        val (session, _) = startWithParams(Config())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: android.content.Intent? = null
        until { started = started ?: app.nextStartedActivity?.takeIf { it.component?.className == PortraitProvider::class.java.name }; started != null }
        session.cancel()
        assertEquals(PortraitProvider::class.java.name, started?.component?.className)
    }

    /** The flash step's colours, from the server's sequence, show on the capture screen one after another. */
    @Test
    fun theFlashSequenceRunsItsColoursOnTheScreen() {
        val steps = JSONArray()
        for (colour in listOf("r", "g")) {
            steps.put(JSONArray().put(JSONObject().put("type", "FLASH").put("colour", colour)))
        }
        val params = Config().put(steps, "colours")
            .put(Config().put(0, "pfc").put(0, "afc").put(175, "lfd").put(175, "ufd"), "frames")
        val (session, components) = startWithParams(params)
        until { components.getStorage().signalHandler != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(PortraitProvider::class.java, intent).setup().get()
        val flash = (components.getStorage().signalHandler as GlyphStyle).timer as Session
        // The flash starts once the face is in place; the SDK's debug switch lets it start at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("jallelor_config_flag", 0).edit().putBoolean("debug", true).commit()
        flash.eventChannel.trySend(Session.Action.Idle)
        val overlay = screen.findViewById<View>(R.id.jallelor_overlay_frame)
        val shown = mutableListOf<Int>()
        until {
            (overlay.background as? ColorDrawable)?.color?.let { if (shown.lastOrNull() != it) shown.add(it) }
            shown.size >= 2
        }
        session.cancel()
        assertEquals(listOf(Color.RED, Color.GREEN), shown)
    }
}
