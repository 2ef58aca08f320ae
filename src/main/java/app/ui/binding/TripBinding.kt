package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The binding of the trip screen (SpeedActivity): the bike in use (statusText), its battery
 * (batteryIcon, batteryPercentText) and warning, the end-trip card (cardBinding) and the loading
 * overlay (appBarBinding).
 */
class TripBinding(
    override val root: ConstraintLayout,
    @JvmField val batteryIcon: ImageView,
    @JvmField val cardBinding: CardBinding,
    @JvmField val warningIcon: ImageView,
    @JvmField val warningView: View,
    @JvmField val appBarBinding: LoadingBinding,
    @JvmField val statusText: TextView,
    @JvmField val batteryPercentText: TextView,
    @JvmField val thirdText: TextView,
    @JvmField val secondView: View,
    @JvmField val thirdView: View,
    @JvmField val fourthView: View,
    @JvmField val fifthView: View
) : ViewBinding
