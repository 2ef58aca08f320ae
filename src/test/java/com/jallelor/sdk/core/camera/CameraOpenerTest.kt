package com.jallelor.sdk.core.camera

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Range
import android.util.Size
import com.jallelor.sdk.core.cache.SourceHandle
import com.jallelor.sdk.core.descriptor.Descriptor
import com.jallelor.sdk.core.face.FaceCropper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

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

    @Before
    fun setUp() {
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
    }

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
