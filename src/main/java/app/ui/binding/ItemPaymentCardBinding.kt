package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** The binding of a payment card row (item_payment_card). */
class ItemPaymentCardBinding(
    override val root: MaterialCardView,
    @JvmField val ivPaymentOption: ImageView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvDescription: TextView,
    @JvmField val ivHelp: AppCompatImageView,
    @JvmField val clRate: ConstraintLayout
) : ViewBinding
