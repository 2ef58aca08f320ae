package app.ui.binding

import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The back of a flipped vehicle card: its countdown text and chronometer. */
class BackViewBinding(override val root: ViewGroup, @JvmField val timeText: TextView, @JvmField val chronometer: Chronometer) : ViewBinding
