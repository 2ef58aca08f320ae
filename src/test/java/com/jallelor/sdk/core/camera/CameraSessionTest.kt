package com.jallelor.sdk.core.camera

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Looper
import app.error2.Canceled
import app.error2.Failed
import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.api.LivenessRule
import com.jallelor.sdk.core.flow3.SessionImpl
import com.jallelor.sdk.core.session.SessionComponents
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraManager

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraSessionTest {

    @get:Rule
    val liveness = LivenessRule()

    /** Starts a session and opens its camera on a preview surface, as the capture screen does. */
    private fun sessionWithItsCameraOpen(session: JalleLor.Session) {
        session.start()
        val components = liveness.waitFor { (session as SessionImpl).listener as? SessionComponents }!!
        // Once the session's camera is built, the capture screen's preview surface (its GL view hands
        // it over) opens it.
        liveness.waitFor { components.getTimer().getCameraState().value }
        components.getTimer().getRequestChannel().tryEmit(SurfaceTexture(0))
        liveness.waitFor { components.getTimer().getSizeState().value }
        // The device opens on the main looper, once the camera has asked Robolectric's camera manager for it.
        liveness.waitFor { lastDevice() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun lastDevice() = ShadowCameraManager::class.java.getDeclaredField("lastDevice").apply { isAccessible = true }.get(null) as CameraDevice?

    @Test
    fun aLostCameraEndsTheSessionInTheCameraError() {
        val session = liveness.newSession()
        val state = session.state
        sessionWithItsCameraOpen(session)
        // The device is lost.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)).triggerDisconnect()
        val failed = liveness.waitFor { state.value as? Failed }
        session.cancel()
        assertTrue(failed?.exception?.cause is CameraException)
    }

    @Test
    fun cancelClosesTheCamera() {
        val session = liveness.newSession()
        val state = session.state
        sessionWithItsCameraOpen(session)
        val device = lastDevice()!!
        session.cancel()
        liveness.waitFor { state.value as? Canceled }
        // A closed device refuses new requests.
        val closed = liveness.until { runCatching { device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW) }.isFailure }
        assertTrue(closed)
    }

    @Test
    fun aCameraThatOpensAfterCancelIsClosed() {
        val session = liveness.newSession()
        session.start()
        val components = liveness.waitFor { (session as SessionImpl).listener as? SessionComponents }!!
        liveness.waitFor { components.getTimer().getCameraState().value }
        components.getTimer().getRequestChannel().tryEmit(SurfaceTexture(0))
        // The user leaves while the device opens: its onOpened waits on the main looper until the capture has
        // stopped (its camera closed, then the preview's texture let go).
        val device = offMain { lastDevice() }!!
        val camera = (components.field("lazySession\$delegate") as Lazy<*>).value!!
        session.cancel()
        offMain { true.takeIf { camera.field("surfaceTexture") == null } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(runCatching { device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW) }.isFailure)
    }

    private fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** Waits, leaving the main looper's tasks pending, until [get] gives a value. */
    private fun <T> offMain(get: () -> T?): T? = (0 until 200).firstNotNullOfOrNull { get() ?: null.also { Thread.sleep(50) } }
}
