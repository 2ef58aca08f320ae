package app.ui.binding

import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The body of a timer card (CardBinding.inflate): the chronometer, its three texts and the divider. */
class ChronometerPanelBinding(
    override val root: ConstraintLayout,
    @JvmField val chronometer: Chronometer,
    @JvmField val firstText: TextView,
    @JvmField val secondText: TextView,
    @JvmField val thirdText: TextView,
    @JvmField val divider: View
) : ViewBinding
