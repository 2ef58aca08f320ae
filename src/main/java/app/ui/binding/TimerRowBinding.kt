package app.ui.binding

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** A list row that holds a vehicle timer layout. */
class TimerRowBinding(override val root: ViewGroup, @JvmField val chronometerLayout: ChronometerLayout) : ViewBinding
