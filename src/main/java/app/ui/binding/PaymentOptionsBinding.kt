package app.ui.binding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * The binding of the payment option screen (TurnCardActivity): the stored cards, the other options
 * (balance, wallet, stored credit, payment slip, ObmeRix, PIX) with their texts, the empty state,
 * the add-card, close and help buttons and the progress bar.
 */
class PaymentOptionsBinding(
    override val root: ConstraintLayout,
    @JvmField val userName: TextView,
    @JvmField val addNewCardButton: MaterialButton,
    @JvmField val balanceLayout: ConstraintLayout,
    @JvmField val creditCadLayout: ConstraintLayout,
    @JvmField val emptyState: ConstraintLayout,
    @JvmField val obmeRixLayout: ConstraintLayout,
    @JvmField val paymentSlipLayout: ConstraintLayout,
    @JvmField val pixLayout: ConstraintLayout,
    @JvmField val walletLayout: ConstraintLayout,
    @JvmField val closeButton: ImageButton,
    @JvmField val helpButton: ImageView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val turnCardRecyclerview: RecyclerView,
    @JvmField val creditCadText: TextView,
    @JvmField val emptyStateText: TextView,
    @JvmField val obmeRixText: TextView,
    @JvmField val paymentMethodText: TextView,
    @JvmField val paymentSlipText: TextView,
    @JvmField val pixTitle: TextView,
    @JvmField val pixValueText: TextView,
    @JvmField val walletValueText: TextView
) : ViewBinding
