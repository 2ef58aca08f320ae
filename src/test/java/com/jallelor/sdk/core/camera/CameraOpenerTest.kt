package com.jallelor.sdk.core.camera

import android.graphics.SurfaceTexture
import android.os.Looper
import android.util.Size
import com.jallelor.sdk.api.LivenessRule
import com.jallelor.sdk.core.cache.SourceHandle
import com.jallelor.sdk.core.descriptor.Descriptor
import com.jallelor.sdk.core.face.FaceCropper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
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
class CameraOpenerTest {

    private val frames = LinkedBlockingQueue<FrameSource>()
    private val errors = LinkedBlockingQueue<Exception>()

    /** The SDK's camera callback, as the capture's EventRelay hears it. */
    private val callback = object : Camera2.CameraCallback {
        override fun onStatusChanged(frameStatus: FrameSource?) { frames.add(frameStatus) }
        override fun onError(failedRequest: Camera2.Request, cause: Exception?) { errors.add(cause) }
        override fun onPreviewSizeChanged(cameraParams: CameraParams2, value: Size) {}
        override fun onFlagChanged(value: Boolean) {}
        override fun onFailure(exception: Exception) { errors.add(exception) }
        override fun onComplete() {}
        override fun onResult(exifData: ExifData) {}
    }

    /** The device's front camera (and the rest of the liveness tests' device). */
    @get:Rule
    val liveness = LivenessRule()

    private fun openFrontCamera(): Camera2 {
        val descriptor = Descriptor(null, null, null, null, null, null, null)
        val camera = CameraOpener(descriptor, callback, SourceHandle(descriptor), LensFacing.FRONT).open(RuntimeEnvironment.getApplication())
        camera.attachSurface(SurfaceTexture(0))
        shadowOf(Looper.getMainLooper()).idle()
        return camera
    }

    @Test
    fun theFrontCamerasFramesShowAFace() {
        val camera = openFrontCamera()
        val frame = frames.poll(5, TimeUnit.SECONDS)!!
        camera.postToHandler(null)
        val face = FaceCropper().cropFace(frame.getFrame(1))
        // The face is in the middle of the frame.
        assertTrue(face != null && face.bounds.contains(320f, 240f) && errors.isEmpty())
    }
}
