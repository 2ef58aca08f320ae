// Stands in for the back camera's sensor, which gives no picture under Robolectric: a shadow of
// android.hardware.Camera (Robolectric's own, plus frames; src/test/resources/robolectric.properties).
// While the preview of a camera the app opened runs, about 10 frames a second reach its preview
// callback on the looper of the thread that opened it, as on a phone: NV21 frames of the preview
// size showing what the camera is pointed at (a test picks it with pointAt, e.g. a document's
// picture from CameraFrames.picture), fitted on a dark table. Pointed at nothing (the default),
// the camera gives no frames, so tests that hand frames themselves (CameraFrames.show) see only theirs.
package stubs.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowCamera

@Implements(Camera::class)
class CameraSensor : ShadowCamera() {

    companion object {
        @Volatile
        private var scene: Bitmap? = null
        private val frames = Executors.newSingleThreadScheduledExecutor { Thread(it, "camera-sensor").apply { isDaemon = true } }
        private val running = mutableSetOf<ScheduledFuture<*>>()

        /** Points the camera at [picture]; null points it at nothing. */
        @JvmStatic
        fun pointAt(picture: Bitmap?) {
            scene = picture
        }

        @Resetter
        @JvmStatic
        fun reset() {
            scene = null
            synchronized(running) { running.forEach { it.cancel(false) }; running.clear() }
        }

        /** [picture] fitted on a dark frame of [width] x [height], as NV21 (BT.601, full range). */
        fun nv21(picture: Bitmap, width: Int, height: Int): ByteArray {
            val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(frame)
            canvas.drawColor(Color.rgb(40, 30, 20))
            val scale = minOf(width.toFloat() / picture.width, height.toFloat() / picture.height)
            val w = picture.width * scale
            val h = picture.height * scale
            canvas.drawBitmap(picture, null, RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null)
            val pixels = IntArray(width * height)
            frame.getPixels(pixels, 0, width, 0, 0, width, height)
            val data = ByteArray(width * height * 3 / 2)
            for (y in 0 until height) for (x in 0 until width) {
                val c = pixels[y * width + x]
                val r = (c shr 16) and 0xff
                val g = (c shr 8) and 0xff
                val b = c and 0xff
                data[y * width + x] = (0.299 * r + 0.587 * g + 0.114 * b).toInt().toByte()
                if (y % 2 == 0 && x % 2 == 0) {
                    val chroma = width * height + (y / 2) * width + x
                    data[chroma] = (128 + 0.5 * r - 0.4187 * g - 0.0813 * b).toInt().coerceIn(0, 255).toByte()
                    data[chroma + 1] = (128 - 0.1687 * r - 0.3313 * g + 0.5 * b).toInt().coerceIn(0, 255).toByte()
                }
            }
            return data
        }
    }

    private var handler: Handler? = null
    private var sensor: ScheduledFuture<*>? = null

    /** Frames flow while the preview runs. */
    @Implementation
    override fun startPreview() {
        super.startPreview()
        if (sensor != null) return
        val looper = handler ?: Handler(Looper.myLooper() ?: Looper.getMainLooper()).also { handler = it }
        sensor = frames.scheduleWithFixedDelay({
            looper.post {
                val picture = scene ?: return@post
                if (!isPreviewing || isReleased) return@post
                val size = parameters.previewSize
                invokePreviewCallback(nv21(picture, size.width, size.height))
            }
        }, 100, 100, TimeUnit.MILLISECONDS).also { synchronized(running) { running += it } }
    }

    @Implementation
    override fun stopPreview() {
        sensor?.cancel(false)
        sensor = null
        super.stopPreview()
    }

    @Implementation
    override fun release() {
        stopPreview()
        super.release()
    }
}
