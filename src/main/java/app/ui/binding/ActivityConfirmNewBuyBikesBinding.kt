package app.ui.binding

import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import databinding.LoadingBinding

/** The binding of the bike pass purchase screen (ConfirmNewBuyBikesActivity), built in its onCreate. */
class ActivityConfirmNewBuyBikesBinding(
    override val root: ConstraintLayout,
    @JvmField val ixmeVexButtonText: MaterialButton,
    @JvmField val cityButton: TextView,
    @JvmField val ixmeVexRecyclerview: RecyclerView,
    @JvmField val taxLabel: ConstraintLayout,
    @JvmField val taxDivider: ConstraintLayout,
    @JvmField val ticketLayout: ConstraintLayout,
    @JvmField val cityLayout: ConstraintLayout,
    @JvmField val noTaxLabel: ConstraintLayout,
    @JvmField val noTaxHint: ConstraintLayout,
    @JvmField val taxLayout: ConstraintLayout,
    @JvmField val payLayout: ConstraintLayout,
    @JvmField val backButton: ImageButton,
    @JvmField val loadingOverlay: LoadingBinding,
    @JvmField val cityRecycler: RecyclerView,
    @JvmField val ticketRecycler: RecyclerView,
    @JvmField val taxRecyclerview: RecyclerView,
    @JvmField val tvArrowDownCity: AppCompatImageButton,
    @JvmField val tvArrowDownPay: AppCompatImageButton,
    @JvmField val tvArrowDownTax: AppCompatImageButton,
    @JvmField val tvArrowDownTicket: AppCompatImageButton,
    @JvmField val cityNameText: TextView,
    @JvmField val priceLabel: TextView,
    @JvmField val subtitleText: TextView,
    @JvmField val cityLabel: TextView,
    @JvmField val paymentText: TextView,
    @JvmField val userText: TextView,
    @JvmField val rateTitleText: TextView,
    @JvmField val paymentLabel: TextView
) : ViewBinding {
    // The form's sections under the names the purchase listener uses: the city summary and pass
    // areas, then the rate and payment areas with their details.
    val clExtraInfo: ConstraintLayout get() = cityLayout
    val clSummary: ConstraintLayout get() = ticketLayout
    val clTicket: ConstraintLayout get() = taxLabel
    val clTicketDetails: ConstraintLayout get() = taxDivider
    val clPaymentOptions: ConstraintLayout get() = noTaxLabel
    val clTaxDetails: ConstraintLayout get() = noTaxHint
    val clPay: ConstraintLayout get() = taxLayout
    val clPayDetails: ConstraintLayout get() = payLayout
    // The same sections under the names the rate list's pick uses (DispatchingClickListener kind 8)
    val taxDetails: ConstraintLayout get() = taxLabel
    val taxSummary: ConstraintLayout get() = taxDivider
    val payDetails: ConstraintLayout get() = cityLayout
    val paySummary: ConstraintLayout get() = ticketLayout
    val taxHint: ConstraintLayout get() = noTaxLabel
    val payHint: ConstraintLayout get() = noTaxHint
}
