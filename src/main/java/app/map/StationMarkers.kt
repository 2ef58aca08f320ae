package app.map

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * Draws the station marker icons of the map: a round badge with the label (station number, free
 * spots or bike count) in its middle; the selected station's badge is larger and blue.
 */
object StationMarkers {

    fun labelIcon(activity: Activity, station: Any?, label: String, selected: Boolean): Bitmap? {
        val density = activity.resources.displayMetrics.density
        val size = ((if (selected) 44 else 36) * density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = if (selected) Color.rgb(21, 101, 192) else Color.rgb(46, 125, 50)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.color = Color.WHITE
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = size * 0.4f
        // The text's baseline is moved down by half its height so it sits in the centre.
        val baseline = size / 2f - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(label, size / 2f, baseline, paint)
        return bitmap
    }
}
