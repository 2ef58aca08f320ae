// Stand-in for the device camera's preview frames. Under Robolectric a Camera opens (its shadow
// keeps the preview callback the app registers) but never produces a picture; this renders a text
// as a QR code, centred on a white NV21 frame of the camera's preview size, and hands the frame to
// that callback, as the camera would after the user points it at a code. picture() is the document
// detector's camera picture: the document's name as a QR code on a grey card.
package stubs.camera

import android.hardware.Camera
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.Shadows.shadowOf

object CameraFrames {

    /** Sets the preview size, then delivers one frame showing [text] as a QR code (or a blank frame when null). */
    fun show(camera: Camera, text: String?, width: Int = 480, height: Int = 640) {
        val parameters = camera.parameters
        parameters.setPreviewSize(width, height)
        camera.parameters = parameters
        shadowOf(camera).invokePreviewCallback(frame(text, width, height))
    }

    /** An NV21 frame: width*height luminance bytes (the code, black on white), then neutral chroma. */
    fun frame(text: String?, width: Int, height: Int): ByteArray {
        val data = ByteArray(width * height * 3 / 2) { i -> if (i < width * height) 0xff.toByte() else 0x80.toByte() }
        if (text == null) return data
        val side = minOf(width, height) / 2
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val left = (width - side) / 2
        val top = (height - side) / 2
        for (y in 0 until side) for (x in 0 until side) {
            if (matrix[x, y]) data[(top + y) * width + left + x] = 0
        }
        return data
    }

    /** A camera picture of a document: [text] as a QR code, black on a mid-grey card (for the detector's frames). */
    fun picture(text: String, width: Int = 640, height: Int = 400): android.graphics.Bitmap {
        val side = minOf(width, height) * 3 / 4
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val pixels = IntArray(width * height) { 0xFFA0A0A0.toInt() }
        val left = (width - side) / 2
        val top = (height - side) / 2
        for (y in 0 until side) for (x in 0 until side) {
            if (matrix[x, y]) pixels[(top + y) * width + left + x] = 0xFF000000.toInt()
        }
        return android.graphics.Bitmap.createBitmap(pixels, width, height, android.graphics.Bitmap.Config.ARGB_8888)
    }
}
