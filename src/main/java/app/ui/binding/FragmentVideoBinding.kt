package app.ui.binding

import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The video screen's layout: its back button over the player view. */
class FragmentVideoBinding(override val root: ConstraintLayout, @JvmField val buttonBack: ImageButton) : ViewBinding
