package app.ui.binding

import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** A vehicle timer row: the countdown text and the chronometer that counts up in its place. */
class ChronometerLayout(override val root: ViewGroup, @JvmField val timeText: TextView, @JvmField val chronometer: Chronometer) : ViewBinding
