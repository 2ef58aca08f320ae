package app.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/**
 * The no-document screen's views (activity_no_document): the header image, the title
 * (recyclerView) and description (titleView), the button (rootLayout) and the toolbar (cardView).
 */
class ActivityNoDocumentBinding(
    val layout: ConstraintLayout,
    val rootLayout: MaterialButton,
    val imageView: ImageView,
    val cardView: Toolbar,
    val recyclerView: TextView,
    val titleView: TextView
)
