package app.ui.binding

import android.view.View
import androidx.viewbinding.ViewBinding

/** The header of a timer detail card. */
class ChronometerBinding(override val root: View) : ViewBinding {
    companion object {
        @JvmStatic
        fun bind(view: View): ChronometerBinding = ChronometerBinding(view)
    }
}
