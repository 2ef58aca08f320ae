package app.binding

import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R

/** The face capture screen's views (caf_capture_screen). */
class CaptureScreenBinding(
    override val root: View,
    val titleView: TextView,
    val titleTextView: TextView,
    val imageView: ImageView,
    val buttonView: Button,
    val contentView: SurfaceView,
    val cafCaptureProgressBar: ProgressBar,
) : ViewBinding {
    companion object {
        fun inflate(inflater: LayoutInflater): CaptureScreenBinding {
            val root = inflater.inflate(R.layout.caf_capture_screen, null, false)
            return CaptureScreenBinding(
                root,
                root.findViewById(R.id.caf_capture_header),
                root.findViewById(R.id.caf_capture_title),
                root.findViewById(R.id.caf_capture_close),
                root.findViewById(R.id.caf_capture_button),
                root.findViewById(R.id.caf_capture_preview),
                root.findViewById(R.id.caf_capture_progress),
            )
        }
    }
}
