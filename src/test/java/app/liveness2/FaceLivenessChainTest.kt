package app.liveness2

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import app.intent.ReverseProxyConfig
import br.com.renvavex.plataformamobc.idleUntil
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
import com.jallelor.sdk.api.LivenessRule
import io.caf.sdk.commons.CafFailureType
import org.junit.Rule

/** The face-liveness module run by the identity SDK's chain, ending in an error or a failure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceLivenessChainTest {

    @get:Rule val liveness = LivenessRule()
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
    fun aRejectedStreamingSessionComesBackThroughTheTransactionAsAFailure() {
        // The session names the streaming provider, with the token its stand-in accepts
        server.supplier = "jallelor"
        server.supplierToken = liveness.token
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        FaceLivenessConfig.instance = FaceLivenessConfig(null, null, null, null,
            FaceLivenessScreenConfig(false, ReverseProxyConfig(server.baseUrl, liveness.server.url, emptyList()), true, false, null, null, 0))
        val events = LinkedBlockingQueue<CafUnifiedEvent>()
        CafSdkProvider.Builder(mobileToken = "mobile-token", personId = "12345678909",
            configuration = CafSdkConfiguration(presentationOrder = listOf(CafModuleType.FACE_LIVENESS_UI)),
            callback = { events.put(it) }).build().start(app)
        Robolectric.buildActivity(CafFaceLivenessActivity::class.java, started(CafFaceLivenessActivity::class.java)).setup()

        // The streaming session starts (the server answered its client_start) and the server rejects it
        assertTrue(liveness.until { liveness.server.nextMessage(liveness.token, 0)?.let { String(it).contains("\"client_start\"") } == true })
        liveness.server.send(liveness.token, "{\"type\":\"result\",\"seq\":3,\"passed\":false,\"reason\":\"TOO_DARK\"}".toByteArray())
        val event = liveness.waitFor { events.poll()?.takeIf { it !is CafUnifiedEvent.Log && it !is CafUnifiedEvent.Loading && it !is CafUnifiedEvent.Loaded } }
        // The rejection's reason and the transaction's signed response come back as a Failure
        assertEquals(CafFailureType.TOO_DARK, (event as CafUnifiedEvent.Failure).type)
        assertTrue(server.verify(event.response))
    }

    @Test
    fun anUncaughtExceptionUnderTwoSessionsReportersIsReportedOnceAndReachesTheEarlierHandler() {
        server.toggles["analytics"] = true
        val platform = Thread.getDefaultUncaughtExceptionHandler()
        val reached = java.util.concurrent.atomic.AtomicInteger()
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> reached.incrementAndGet() }
        try {
            // Two face checks, one after the other (the start flag cleared as at each test's start): each one's
            // start puts its crash reporter in place, and the first one's stays (only a closed SDK removes it)
            repeat(2) {
                val before = Thread.getDefaultUncaughtExceptionHandler()
                SdkStartState.started = false
                FaceLivenessConfig.instance = FaceLivenessConfig(null, null, null, null,
                    FaceLivenessScreenConfig(false, ReverseProxyConfig(server.baseUrl, server.baseUrl, null), true, false, null, null, 0))
                CafSdkProvider.Builder(mobileToken = "mobile-token", personId = "12345678909",
                    configuration = CafSdkConfiguration(presentationOrder = listOf(CafModuleType.FACE_LIVENESS_UI)),
                    callback = { }).build().start(app)
                val faceScreen = Robolectric.buildActivity(CafFaceLivenessActivity::class.java, started(CafFaceLivenessActivity::class.java)).setup()
                idleUntil { Thread.getDefaultUncaughtExceptionHandler().takeIf { it !== before } }
                faceScreen.destroy()
            }
            Thread { throw IllegalStateException("crash") }.apply { start(); join() }
            // The exception is reported once (SDK_CLOSED at the stand-in) and then reaches the earlier handler, once
            idleUntil(5_000) { reached.get().takeIf { it > 0 } }
            Thread.sleep(1_000)
            assertEquals(1, reached.get())
            assertEquals(1, server.events.count { it["event"].toString() == "\"SDK_CLOSED\"" })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(platform)
        }
    }
}
