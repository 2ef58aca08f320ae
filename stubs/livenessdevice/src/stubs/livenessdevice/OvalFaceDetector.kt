package stubs.livenessdevice

// Stands in for the device's face detection engine (the native half of android.media.FaceDetector,
// which finds no face under Robolectric): the platform's FaceDetector runs as on a phone, and its
// engine finds the face of the synthetic camera's frames, a bright oval on a dark background. The
// face is the box of the bright pixels: its middle is the eyes' midpoint and the eye distance is
// the box's larger side / 2.4 (the face square the SDK's FaceCropper draws around the eyes).
// A Robolectric shadow, given to every test in src/test/resources/robolectric.properties.

import android.graphics.Bitmap
import android.graphics.Color
import android.media.FaceDetector
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(FaceDetector::class)
class OvalFaceDetector {
    /** The face found by the last detection: midpoint x, y and eye distance. */
    private var face: FloatArray? = null

    @Implementation
    protected fun fft_detect(bitmap: Bitmap): Int {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        var left = width
        var top = height
        var right = -1
        var bottom = -1
        var bright = 0
        for (y in 0 until height) {
            for (x in 0 until width) {
                val pixel = pixels[y * width + x]
                if ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3 < 128) continue
                bright++
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                if (y > bottom) bottom = y
            }
        }
        // Fewer bright pixels than 2% of the frame: no face.
        if (bright * 50 < width * height) {
            face = null
            return 0
        }
        face = floatArrayOf((left + right) / 2f, (top + bottom) / 2f, maxOf(right - left, bottom - top) / 2.4f)
        return 1
    }

    @Implementation
    protected fun fft_get_face(result: FaceDetector.Face, index: Int) {
        val found = face ?: return
        set(result, "mConfidence", 0.9f)
        set(result, "mMidPointX", found[0])
        set(result, "mMidPointY", found[1])
        set(result, "mEyesDist", found[2])
    }

    private fun set(result: FaceDetector.Face, field: String, value: Float) {
        FaceDetector.Face::class.java.getDeclaredField(field).apply { isAccessible = true }.setFloat(result, value)
    }
}
