package config

import android.graphics.Bitmap
import android.app.Activity
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import com.dorlemex.priveto.R
import com.dorlemex.priveto.input.PriveTo

/**
 * The capture screen's camera: start() opens the back camera, shows its preview on the screen's
 * preview surface and hands each preview frame (NV21), as a bitmap, to the detection; stop()
 * closes the camera.
 */
class CaptureHelper(val config: PriveTo, val activity: Activity, val listener: FrameListener) : Camera.PreviewCallback {

    interface FrameListener {
        fun onFrame(frame: Bitmap)
    }

    companion object {
        /** An NV21 frame as an ARGB bitmap (BT.601, full range). */
        @JvmStatic
        fun toBitmap(data: ByteArray, width: Int, height: Int): Bitmap {
            val pixels = IntArray(width * height)
            for (y in 0 until height) for (x in 0 until width) {
                val luma = data[y * width + x].toInt() and 0xff
                val chroma = width * height + (y / 2) * width + (x / 2) * 2
                val v = (data[chroma].toInt() and 0xff) - 128
                val u = (data[chroma + 1].toInt() and 0xff) - 128
                val r = (luma + 1.402 * v).toInt().coerceIn(0, 255)
                val g = (luma - 0.344 * u - 0.714 * v).toInt().coerceIn(0, 255)
                val b = (luma + 1.772 * u).toInt().coerceIn(0, 255)
                pixels[y * width + x] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        }
    }

    @Volatile
    private var camera: Camera? = null

    fun start() {
        if (camera != null) return
        // The back camera; a device without one (or whose camera is taken) gives no frames
        val opened = try { Camera.open() } catch (e: RuntimeException) { null } ?: return
        val preview = activity.findViewById<SurfaceView>(R.id.document_camera_preview)
        preview?.visibility = View.VISIBLE
        opened.setPreviewDisplay(preview?.holder)
        opened.setPreviewCallback(this)
        opened.startPreview()
        camera = opened
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = camera.parameters.previewSize
        listener.onFrame(toBitmap(data, size.width, size.height))
    }

    fun stop() {
        val opened = camera ?: return
        camera = null
        opened.setPreviewCallback(null)
        opened.stopPreview()
        opened.release()
    }
}
