package app.ui.binding

import android.view.View
import android.widget.Chronometer
import androidx.viewbinding.ViewBinding

/** The front of an active trip card: the chronometer counting the trip's time. */
class ActiveBikeFrontBinding(override val root: View, @JvmField val chronometer: Chronometer) : ViewBinding
