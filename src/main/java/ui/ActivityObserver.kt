package ui

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dorlemex.priveto.PriveToActivity
import com.dorlemex.priveto.R

/**
 * Puts one of the capture view model's values on screen. Texts: 5 instruction, 6 alert, 7 error,
 * 8 feedback, 9 orientation hint and 2 step title go to the status text; 3 mask, 4 guide and
 * 0 capture-enabled show or hide the image; 1 puts the preview bitmap in it.
 */
class ActivityObserver(val activity: PriveToActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val text: TextView = activity.findViewById(R.id.text_view) ?: return
        val image: ImageView = activity.findViewById(R.id.image_view) ?: return
        when (kind) {
            0, 3, 4 -> image.visibility = if (value == true) View.VISIBLE else View.GONE
            1 -> if (value is Bitmap) image.setImageBitmap(value)
            6, 7 -> {
                val alert: TextView = activity.findViewById(R.id.text_view_2) ?: return
                alert.text = value?.toString() ?: ""
            }
            else -> if (value != null) text.text = value.toString()
        }
    }
}
