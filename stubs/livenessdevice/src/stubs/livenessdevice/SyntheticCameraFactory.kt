package stubs.livenessdevice

// Stands in for the phone camera's sensor, which gives no frames under Robolectric. The platform
// camera (Robolectric's CameraManager, through the SDK's own DefaultCameraSpec and CameraSession)
// still lists, opens, configures and loses the device as a phone does; once its preview runs, this
// gives the frames a phone's camera would: NV21 frames of the preview size showing a bright
// face-like oval (two dark eyes) on a dark background, as the SDK's own NV21 frame (FrameDecoder),
// about 15 a second on a thread of its own, until the preview stops or the camera fails.
// The SDK finds it as a CameraFactory service (resources/META-INF/services).

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.core.camera.Camera2
import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.camera.CameraController
import com.jallelor.sdk.core.camera.CameraFactory
import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.camera.CameraSpec
import com.jallelor.sdk.core.camera.CameraSpecs
import com.jallelor.sdk.core.camera.DefaultCameraSpec
import com.jallelor.sdk.core.camera.DoubleOps
import com.jallelor.sdk.core.camera.FrameDecoder
import com.jallelor.sdk.core.camera.SizeSelector
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class SyntheticCameraFactory : CameraFactory {
    private val platform = DefaultCameraSpec()

    override fun getCameraController(context: Context): CameraController = platform.getCameraController(context)

    override fun getCameras(context: Context, cameraApi: CameraApi): CameraSpecs = platform.getCameras(context, cameraApi)

    override fun createCamera(context: Context, cameraSpec: CameraSpec, cameraCallback: Camera2.CameraCallback, sizeSelector: SizeSelector, cameraParams: DoubleOps): Camera2 {
        val sensor = Sensor(cameraCallback)
        return SyntheticCamera(platform.createCamera(context, cameraSpec, sensor, sizeSelector, cameraParams), sensor)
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
        private var running: ScheduledFuture<*>? = null

        override fun onPreviewSizeChanged(cameraParams: CameraParams2, value: Size) {
            size = value
            callback.onPreviewSizeChanged(cameraParams, value)
        }

        /** The repeating preview started: frames flow. */
        override fun onComplete() {
            callback.onComplete()
            synchronized(this) {
                if (running == null) {
                    running = frames.scheduleWithFixedDelay({ callback.onStatusChanged(FrameDecoder(size.width, size.height, drawFace(size))) }, 0, 66, TimeUnit.MILLISECONDS)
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

        /** One NV21 frame: luma 230 inside an oval of 40% x 60% of the frame, 20 outside, two dark eyes; neutral chroma. */
        fun drawFace(size: Size): ByteArray {
            val width = size.width
            val height = size.height
            val nv21 = ByteArray(width * height * 3 / 2) { 128.toByte() }
            val cx = width / 2f
            val cy = height / 2f
            val rx = width * 0.2f
            val ry = height * 0.3f
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val dx = (x - cx) / rx
                    val dy = (y - cy) / ry
                    // The eyes: two dark discs in the oval's upper half.
                    val ex = minOf(Math.abs(x - (cx - rx * 0.4f)), Math.abs(x - (cx + rx * 0.4f)))
                    val ey = y - (cy - ry * 0.2f)
                    val eye = ex * ex + ey * ey < (rx * 0.12f) * (rx * 0.12f)
                    nv21[y * width + x] = (if (dx * dx + dy * dy > 1f) 20 else if (eye) 40 else 230).toByte()
                }
            }
            return nv21
        }
    }
}
