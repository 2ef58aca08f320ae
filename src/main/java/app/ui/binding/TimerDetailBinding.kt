package app.ui.binding

import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The body of a timer detail card: chronometer, countdown text (the first text) and the other labels. */
class TimerDetailBinding(
    override val root: ConstraintLayout, @JvmField val chronometer: Chronometer, @JvmField val firstImage: ImageView,
    @JvmField val secondImage: ImageView, @JvmField val bodyLayout: ConstraintLayout, @JvmField val timeText: TextView,
    @JvmField val secondText: TextView, @JvmField val thirdText: TextView, @JvmField val fourthText: TextView,
    @JvmField val fifthText: TextView, @JvmField val divider: View
) : ViewBinding
