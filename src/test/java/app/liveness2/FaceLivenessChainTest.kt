package app.liveness2

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import app.intent.ReverseProxyConfig
import io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity
import io.caf.sdk.commons.CafErrorType
import io.caf.sdk.commons.CafModuleType
import io.caf.sdk.commons.CafSdkConfiguration
import io.caf.sdk.commons.CafSdkProvider
import io.caf.sdk.commons.CafUnifiedEvent
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import state.SdkStartState
import stubs.identity.IdentityServer
import stubs.liveness.LivenessServer
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Range
import android.util.Size
import com.jallelor.sdk.core.cache.ProofSessionManager
import io.caf.sdk.commons.CafFailureType
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** The face-liveness module run by the identity SDK's chain, ending in an error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceLivenessChainTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: IdentityServer
    private lateinit var defaultFactory: SSLSocketFactory

    @Before
    fun startServer() {
        server = IdentityServer(0).start()
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().socketFactory)
        SdkStartState.started = false
        // The face screen keeps its controller until it is destroyed, the analytics until the SDK closes: none from another test
        CafFaceLivenessActivity.livenessController = null
        io.caf.sdk.common.analytics.CafAnalytics.release()
        // The SDK's analytics switch and events go to the stand-in
        System.setProperty("caf.toggle.url", server.baseUrl)
        System.setProperty("caf.analytics.url", server.baseUrl)
    }

    @After
    fun stopServer() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory)
        System.setProperty("caf.toggle.url", "https://127.0.0.1:1/")
        System.setProperty("caf.analytics.url", "https://127.0.0.1:1/")
        server.stop()
    }

    private fun started(cls: Class<*>): Intent? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun aDeniedCameraWithNoRetriesLeftEndsInACameraPermissionErrorAndClosesTheScreen() {
        server.toggles["analytics"] = true
        // The face step's servers are the stand-in's; no retry is allowed
        FaceLivenessConfig.instance = FaceLivenessConfig(null, null, null, null,
            FaceLivenessScreenConfig(false, ReverseProxyConfig(server.baseUrl, server.baseUrl, null), true, false, null, null, 0))
        val events = LinkedBlockingQueue<CafUnifiedEvent>()
        CafSdkProvider.Builder(mobileToken = "mobile-token", personId = "12345678909",
            configuration = CafSdkConfiguration(presentationOrder = listOf(CafModuleType.FACE_LIVENESS_UI)),
            callback = { events.put(it) }).build().start(app)

        val faceScreen = Robolectric.buildActivity(CafFaceLivenessActivity::class.java, started(CafFaceLivenessActivity::class.java)).setup().get()
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val capture = Robolectric.buildActivity(CafFaceLivenessCaptureActivity::class.java,
            started(CafFaceLivenessCaptureActivity::class.java)).setup().get()
        capture.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))

        val event = generateSequence { events.poll(10, TimeUnit.SECONDS) }.first { it !is CafUnifiedEvent.Log && it !is CafUnifiedEvent.Loading && it !is CafUnifiedEvent.Loaded }
        assertEquals(CafErrorType.CAMERA_PERMISSION, (event as CafUnifiedEvent.Error).type)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(faceScreen.isFinishing)
        // With the switch on, the error was tracked on the stand-in
        val tracked = { server.events.any { it["event"].toString() == "\"CAMERA_PERMISSION_DENIED\"" } }
        val end = System.currentTimeMillis() + 5_000
        while (!tracked() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(tracked())
    }

    @Test
    fun aSessionNamingTheStreamingProviderConnectsToTheLivenessServerWithItsToken() {
        // The session names the streaming provider; its stand-in takes the tokens the identity stand-in signed
        server.supplier = "jallelor"
        val tokens = java.util.concurrent.CopyOnWriteArrayList<String>()
        val liveness = LivenessServer(object : AbstractSet<String>() {
            override val size get() = tokens.size
            override fun iterator() = tokens.iterator()
            override fun contains(element: String) = server.verify(element).also { if (it) tokens += element }
        }).start()
        // The device's front camera (Robolectric's camera manager lists none of its own)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(characteristics).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4f))
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(640, 480)).addOutputSize(ImageFormat.YUV_420_888, Size(640, 480)).build())
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        ProofSessionManager::class.java.getDeclaredField("session").apply { isAccessible = true }.set(ProofSessionManager, null)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        FaceLivenessConfig.instance = FaceLivenessConfig(null, null, null, null,
            FaceLivenessScreenConfig(false, ReverseProxyConfig(server.baseUrl, liveness.url, emptyList()), true, false, null, null, 0))
        val events = LinkedBlockingQueue<CafUnifiedEvent>()
        CafSdkProvider.Builder(mobileToken = "mobile-token", personId = "12345678909",
            configuration = CafSdkConfiguration(presentationOrder = listOf(CafModuleType.FACE_LIVENESS_UI)),
            callback = { events.put(it) }).build().start(app)
        Robolectric.buildActivity(CafFaceLivenessActivity::class.java, started(CafFaceLivenessActivity::class.java)).setup()

        // The streaming session connects with the session's token
        var sent = false
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            sent = tokens.isNotEmpty() && runCatching { liveness.send(tokens[0], "{\"type\":\"result\",\"seq\":7,\"passed\":false,\"reason\":\"UNKNOWN\"}".toByteArray()) }.isSuccess
            if (sent) break
            Thread.sleep(100)
        }
        liveness.stop()
        assertTrue(sent)
    }
}
