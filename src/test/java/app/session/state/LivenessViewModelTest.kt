package app.session.state

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import app.camera.NavigationHelper
import app.di.ServiceModule
import environment.Stage
import io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import liveness.types.ErrorCode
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
import org.robolectric.annotation.GraphicsMode
import platform.Platform
import stubs.camera.CameraFrames
import stubs.identity.IdentityServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LivenessViewModelTest {

    private lateinit var server: IdentityServer
    private lateinit var defaultFactory: SSLSocketFactory
    private val scope = CoroutineScope(Dispatchers.Default)
    private val events = CopyOnWriteArrayList<SessionEvent>()

    @Before
    fun startServer() {
        server = IdentityServer(0).start()
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().socketFactory)
    }

    @After
    fun stopServer() {
        scope.cancel()
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory)
        server.stop()
    }

    private fun start(mobileToken: String, baseUrl: String = server.baseUrl) {
        val viewModel = ServiceModule().viewModelFactory()
        scope.launch(start = CoroutineStart.UNDISPATCHED) { viewModel.eventFlow.collect { events.add(it) } }
        val context = RuntimeEnvironment.getApplication()
        viewModel.onEvent(
            StartSdkRequest(
                context, Stage.PROD, "session-1", Platform.NATIVE_ANDROID, true, mobileToken, "12345678900",
                baseUrl, baseUrl, null, false
            )
        )
    }

    /** Runs the main looper until [done] holds (or 10 s pass). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Starts the SDK, opens the caf provider's capture screen and takes a picture of [frame]. */
    private fun capture(frame: String?): CafFaceLivenessCaptureActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        start("mobile-token")

        // The session answers with the caf provider, which opens the capture screen.
        var opened: Intent? = null
        waitFor { opened = shadowOf(app).nextStartedActivity; opened != null }
        assertEquals(CafFaceLivenessCaptureActivity::class.java.name, opened!!.component!!.className)
        val activity = Robolectric.buildActivity(CafFaceLivenessCaptureActivity::class.java, opened).setup().get()
        waitFor { NavigationHelper.camera != null }

        // The camera shows a frame; the user takes the picture.
        CameraFrames.show(NavigationHelper.camera!!, frame)
        activity.findViewById<android.view.View>(br.com.renvavex.plataformamobc.R.id.caf_capture_button).performClick()
        return activity
    }

    @Test
    fun captureReachesTheServerAndEndsInItsSignedResponse() {
        val activity = capture("face")
        waitFor { events.any { it is EmitSuccess } }

        assertTrue(events.first() is ShowLoadingEvent)
        val success = events.filterIsInstance<EmitSuccess>().single()
        assertTrue(server.verify(success.result.value!!))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPictureWithNoFaceIsRefusedByTheTransaction() {
        capture(null)
        waitFor { events.any { it is EmitError } }

        // The transaction got the picture and refused it; the server's message reaches the SDK
        val error = events.filterIsInstance<EmitError>().single()
        assertEquals(ErrorCode.ServerException, error.errorType)
        assertEquals("no face found in the image", error.message.describe(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun cameraPermissionDeniedEndsInCameraPermissionError() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        start("mobile-token")
        var opened: Intent? = null
        waitFor { opened = shadowOf(app).nextStartedActivity; opened != null }
        val activity = Robolectric.buildActivity(CafFaceLivenessCaptureActivity::class.java, opened).setup().get()

        // The screen asked for the camera; the user refuses.
        activity.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { events.any { it is EmitError } }

        assertEquals(ErrorCode.CameraPermission, events.filterIsInstance<EmitError>().single().errorType)
    }

    @Test
    fun sessionRefusedByTheServerEndsInServerError() {
        start("")
        waitFor { events.any { it is EmitError } }

        val error = events.filterIsInstance<EmitError>().single()
        assertEquals(ErrorCode.ServerException, error.errorType)
        assertEquals("mobile token is required", error.message.describe(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun reverseProxyWithoutHttpsIsRefused() {
        start("mobile-token", server.baseUrl.replace("https://", "http://"))
        waitFor { events.any { it is EmitError } }

        val error = events.filterIsInstance<EmitError>().single()
        assertEquals(ErrorCode.ServerException, error.errorType)
        assertEquals(
            RuntimeEnvironment.getApplication().getString(br.com.renvavex.plataformamobc.R.string.invalid_ssl),
            error.message.describe(RuntimeEnvironment.getApplication())
        )
        assertTrue(server.sessions.isEmpty())
    }
}
