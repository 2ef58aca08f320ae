package config

import android.graphics.Bitmap
import android.app.Activity
import com.dorlemex.priveto.input.PriveTo

/**
 * Hands camera frames to the detection: a background thread takes a frame from the frame source
 * every FRAME_INTERVAL_MS while started. On a device the camera preview fills the source; under
 * Robolectric a stand-in does.
 */
class CaptureHelper(val config: PriveTo, val activity: Activity, val listener: FrameListener) {

    interface FrameListener {
        fun onFrame(frame: Bitmap)
    }

    companion object {
        const val FRAME_INTERVAL_MS = 100L

        /** Gives the latest camera frame, null while there is none. */
        @JvmStatic
        var frameSource: (() -> Bitmap?)? = null
    }

    @Volatile
    private var thread: Thread? = null

    fun start() {
        if (thread != null) return
        val worker = Thread {
            while (thread === Thread.currentThread()) {
                frameSource?.invoke()?.let { listener.onFrame(it) }
                try {
                    Thread.sleep(FRAME_INTERVAL_MS)
                } catch (e: InterruptedException) {
                    return@Thread
                }
            }
        }
        thread = worker
        worker.start()
    }

    fun stop() {
        val worker = thread
        thread = null
        worker?.interrupt()
    }
}
