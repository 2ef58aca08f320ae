package app.bikes.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The document loading dialog's views: cancel link, confirm button, container, status icon,
 * progress bar, title and subtitle. The dialog's observers read the same views under their
 * popup names (bOk, clContainer, ivStatus, pbLoading, tvTitle, tvSubTitle, separator).
 */
class BikeTypeBinding(
    override val root: ConstraintLayout,
    val cancelView: TextView,
    val confirmButton: View,
    val rootLayout: View,
    val imageView: View,
    val progressBar: View,
    val titleView: View,
    val subtitleView: View,
) : ViewBinding {
    val bOk: View get() = confirmButton
    val clContainer: View get() = rootLayout
    val ivStatus: View get() = imageView
    val pbLoading: View get() = progressBar
    val tvTitle: View get() = titleView
    val tvSubTitle: View get() = subtitleView

    /** The cancel link, shown or hidden as the line under the message. */
    val separator: View get() = cancelView
}
