package app.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LoadingBinding
import com.google.android.material.button.MaterialButton

/**
 * The selfie intro screen's views (activity_selfie): the header image, the title and description,
 * the accept button (rootView) and the deny text (titleTextView), the toolbar and the loading panel.
 */
class ActivitySelfieBinding(
    val layout: ConstraintLayout,
    val rootView: MaterialButton,
    val imageView: ImageView,
    val loading: LoadingBinding,
    val contentView: Toolbar,
    val stepsView: TextView,
    val buttonView: TextView,
    val titleTextView: TextView
)
