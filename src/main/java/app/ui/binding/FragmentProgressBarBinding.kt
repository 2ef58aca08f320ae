package app.ui.binding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The binding of the progress dialog (fragment_progress_bar): its message. */
class FragmentProgressBarBinding(
    override val root: ConstraintLayout,
    @JvmField val tvProgressMessage: TextView
) : ViewBinding
