package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The binding of a rate row with its price, total and discount (item_rate). */
class ItemRateBinding(
    override val root: ConstraintLayout,
    @JvmField val ivPaymentOption: ImageView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvDescription: TextView,
    @JvmField val ivHelp: AppCompatImageView,
    @JvmField val clRate: ConstraintLayout,
    @JvmField val tvCzad: TextView,
    @JvmField val tvPriceRate: TextView,
    @JvmField val tvTotal: TextView,
    @JvmField val tvDiscount: TextView,
    @JvmField val clTotal: ConstraintLayout
) : ViewBinding
