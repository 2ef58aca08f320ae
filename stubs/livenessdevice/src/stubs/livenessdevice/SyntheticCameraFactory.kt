package stubs.livenessdevice

// Stands in for the phone camera's sensor, which gives no frames under Robolectric. The platform
// camera (Robolectric's CameraManager, through the SDK's own DefaultCameraSpec and CameraSession)
// still lists, opens, configures and loses the device as a phone does; once its preview runs, this
// gives the frames a phone's camera would: NV21 frames of the preview size showing a bright
// face-like oval (two dark eyes) on a dark background, as the SDK's own NV21 frame (FrameDecoder),
// about 15 a second on a thread of its own, until the preview stops, the camera fails or closes,
// or the test that opened it ends. As a user does who follows the capture screen, the face comes
// closer: over the first 3 seconds of each preview the oval grows from 60% to its full size (60%
// of the frame's height and width, the frame being the sensor's landscape), then stays.
// The SDK finds it as a CameraFactory service (resources/META-INF/services).

import android.content.Context
import android.util.Size
import com.jallelor.sdk.core.camera.Camera2
import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.camera.CameraController
import com.jallelor.sdk.core.camera.CameraFactory
import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.camera.CameraSession
import com.jallelor.sdk.core.camera.CameraSpec
import com.jallelor.sdk.core.camera.CameraSpecs
import com.jallelor.sdk.core.camera.DefaultCameraSpec
import com.jallelor.sdk.core.camera.DoubleOps
import com.jallelor.sdk.core.camera.FrameDecoder
import com.jallelor.sdk.core.camera.SizeSelector
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment

class SyntheticCameraFactory : CameraFactory {
    private val platform = DefaultCameraSpec()

    override fun getCameraController(context: Context): CameraController = platform.getCameraController(context)

    override fun getCameras(context: Context, cameraApi: CameraApi): CameraSpecs = platform.getCameras(context, cameraApi)

    override fun createCamera(context: Context, cameraSpec: CameraSpec, cameraCallback: Camera2.CameraCallback, sizeSelector: SizeSelector, cameraParams: DoubleOps): Camera2 {
        val sensor = Sensor(cameraCallback)
        return SyntheticCamera(platform.createCamera(context, cameraSpec, sensor, sizeSelector, cameraParams).also { sensor.camera = it }, sensor)
    }

    /** The platform camera, whose preview also stops the sensor's frames. */
    private class SyntheticCamera(private val camera: Camera2, private val sensor: Sensor) : Camera2 by camera {
        override fun stopPreview() {
            sensor.stop()
            camera.stopPreview()
        }

        override fun postToHandler(runnable: Runnable?) {
            sensor.stop()
            camera.postToHandler(runnable)
        }
    }

    /** Hears the platform camera for the SDK's callback and adds the frames while the preview runs. */
    private class Sensor(private val callback: Camera2.CameraCallback) : Camera2.CameraCallback by callback {
        @Volatile private var size = Size(640, 480)
        /** The platform camera: frames flow only while its device is open. */
        lateinit var camera: Camera2
        private var running: ScheduledFuture<*>? = null
        private var count = 0

        override fun onPreviewSizeChanged(cameraParams: CameraParams2, value: Size) {
            size = value
            callback.onPreviewSizeChanged(cameraParams, value)
        }

        /** The repeating preview started: frames flow. */
        override fun onComplete() {
            callback.onComplete()
            synchronized(this) {
                if (running == null) {
                    count = 0
                    val device = RuntimeEnvironment.getApplication()
                    running = frames.scheduleWithFixedDelay({
                        // A camera closed without stopping its preview first (its device is gone), or
                        // left open by a test that ended (another test's device now): no more frames.
                        if ((camera as? CameraSession)?.let { CameraSession.getSession(it) == null } == true ||
                            RuntimeEnvironment.getApplication() !== device) {
                            stop()
                            return@scheduleWithFixedDelay
                        }
                        val scale = 0.6f + 0.4f * minOf(1f, count++ / 45f)
                        callback.onStatusChanged(FrameDecoder(size.width, size.height, drawFace(size, scale)))
                    }, 0, 66, TimeUnit.MILLISECONDS)
                }
            }
        }

        override fun onError(failedRequest: Camera2.Request, cause: Exception?) {
            stop()
            callback.onError(failedRequest, cause)
        }

        override fun onFailure(exception: Exception) {
            stop()
            callback.onFailure(exception)
        }

        @Synchronized
        fun stop() {
            running?.cancel(false)
            running = null
        }
    }

    companion object {
        private val frames = Executors.newSingleThreadScheduledExecutor { Thread(it, "synthetic-camera").apply { isDaemon = true } }

        /** One NV21 frame: luma 230 inside an oval of [scale] x 60% of the frame, 20 outside, two dark eyes; neutral chroma. */
        fun drawFace(size: Size, scale: Float): ByteArray {
            val width = size.width
            val height = size.height
            val nv21 = ByteArray(width * height * 3 / 2) { 128.toByte() }
            val cx = width / 2f
            val cy = height / 2f
            val rx = width * 0.3f * scale
            val ry = height * 0.3f * scale
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val dx = (x - cx) / rx
                    val dy = (y - cy) / ry
                    // The eyes: two dark discs side by side across the sensor's short side.
                    val ex = x - (cx - rx * 0.2f)
                    val ey = minOf(Math.abs(y - (cy - ry * 0.4f)), Math.abs(y - (cy + ry * 0.4f)))
                    val eye = ex * ex + ey * ey < (ry * 0.12f) * (ry * 0.12f)
                    nv21[y * width + x] = (if (dx * dx + dy * dy > 1f) 20 else if (eye) 40 else 230).toByte()
                }
            }
            return nv21
        }
    }
}
