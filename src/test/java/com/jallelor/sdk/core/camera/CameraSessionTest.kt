package com.jallelor.sdk.core.camera

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import app.error2.Failed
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraSessionTest {

    @get:Rule
    val liveness = LivenessRule()

    @Test
    fun aLostCameraEndsTheSessionInTheCameraError() {
        val session = liveness.newSession()
        val state = session.state
        session.start()
        val components = liveness.waitFor { (session as SessionImpl).listener as? SessionComponents }!!
        // Once the session's camera is built, the capture screen's preview surface (its GL view hands
        // it over) opens it.
        liveness.waitFor { components.getTimer().getCameraState().value }
        components.getTimer().getRequestChannel().tryEmit(SurfaceTexture(0))
        liveness.waitFor { components.getTimer().getSizeState().value }
        // The device opens on the main looper.
        liveness.until(1_000) { false }
        // The device is lost.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)).triggerDisconnect()
        val failed = liveness.waitFor { state.value as? Failed }
        session.cancel()
        assertTrue(failed?.exception?.cause is CameraException)
    }
}
