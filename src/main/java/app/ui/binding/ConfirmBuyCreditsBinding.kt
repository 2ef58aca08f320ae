package app.ui.binding

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/** The confirm-purchase screen: buy button, payment method and value cards, card brand, spinner and texts. */
class ConfirmBuyCreditsBinding(
    override val root: ConstraintLayout, @JvmField val btBuyAssinature: MaterialButton,
    @JvmField val contentLayout: ConstraintLayout, @JvmField val cvPaymentMethod: MaterialCardView,
    @JvmField val cvValue: MaterialCardView, @JvmField val btBack: ImageButton, @JvmField val ivCardBrand: ImageView,
    @JvmField val pbLoading: ProgressBar, @JvmField val tvDescription: TextView, @JvmField val tvOpenRateDate: TextView,
    @JvmField val tvOpenRateDescription: TextView, @JvmField val tvPaymentDescription: TextView,
    @JvmField val tvPaymentTitle: TextView, @JvmField val tvTitle: TextView, @JvmField val tvValue: TextView,
    @JvmField val tvValueDescription: TextView
) : ViewBinding
