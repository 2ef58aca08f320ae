/*
 * Routes a row tap to handling chosen by kind: vehicle selection, station, country, payment-option
 * and rate callbacks, plus an inline payment-method flow for kind 4. In the card case it fills the
 * shared PaymentsActivity.paymentMethods map, then either applies a card type directly or opens a
 * single-choice dialog. PIX and other non-card types set the static paymentCode and the activity's
 * selectedPaymentType, then return the result and finish the activity.
 */
package app.adapters

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import app.payment.PaymentType
import app.ui.dialog.DialogClickListener
import app.ui.dialog.PaymentOptionClickListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.VehicleType
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import ui.adapter.CountryAdapter
import ui.adapter.PaymentOptionListener
import ui.adapter.RateListener
import ui.adapter.StationAdapter

/**
 * One listener serves several adapters. kind picks the branch and must match the adapter and
 * parcelable types passed in, or the casts throw.
 */
class ItemClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val parcelable: Parcelable?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // selectVehicle moves the active flag to this row and refreshes the affected rows;
                // the fragment then receives the tapped type as its selection.
                with(adapter as VehicleAdapter) {
                    val vehicleType = (parcelable as VehicleType)
                    selectVehicle(position)
                    notifyItemChanged(position)
                    onClickOpenDialog.selectedVehicleType = vehicleType
                }
            }
            // Kind 1 passes the tapped item straight to the StationAdapter's own handler.
            1 -> {
                (adapter as StationAdapter).onItemClick(position, parcelable as CytaDor)
            }
            2 -> {
                (adapter as CountryAdapter).onClickListener(position, parcelable as Country)
            }
            // Kind 3 forwards the option to the adapter's listener, which must implement
            // PaymentOptionListener.
            3 -> {
                with(adapter as MultiViewAdapter) {
                    val paymentOption = parcelable as PaymentOption
                    (listener as PaymentOptionListener).onPaymentOptionClick(position, paymentOption)
                }
            }
            // Kind 4 requires the adapter's listener to be the PaymentsActivity itself, since it
            // serves both as context for strings and dialogs and as the holder of the selection
            // state.
            4 -> {
                with(adapter as MultiViewAdapter) {
                    val paymentOption = parcelable as PaymentOption
                    val ctx = listener as PaymentsActivity

                    // A map shared through PaymentsActivity and keyed by type code; this branch
                    // stores the localized credit and debit names that later lookups by
                    // selectedPaymentType.code read back.
                    val availablePayments = PaymentsActivity.paymentMethods

                    if (paymentOption.isCard == true) {
                        val cardDisplayNames = ArrayList<String>()
                        val availableCards = ArrayList<PaymentType>()

                        // Matching ignores case, so "Credit" and "CREDIT" both count, and entries
                        // matching neither type are skipped. Both lists are filled in the same
                        // order, so dialog index i maps to availableCards[i]; for example
                        // ["debit", "Credit"] gives DEBIT then CREDIT.
                        paymentOption.cardsAccepted?.forEach { card ->

                            if (card.lowercase() == PaymentType.CREDIT.code.lowercase()) {
                                cardDisplayNames.add(ctx.getString(R.string.credit))
                                availableCards.add(PaymentType.CREDIT)
                                availablePayments[PaymentType.CREDIT.code] =
                                    ctx.getString(R.string.credit)
                            }

                            if (card.lowercase() == PaymentType.DEBIT.code.lowercase()) {
                                cardDisplayNames.add(ctx.getString(R.string.debit))
                                availableCards.add(PaymentType.DEBIT)
                                availablePayments[PaymentType.DEBIT.code] =
                                    ctx.getString(R.string.debit)
                            }
                        }

                        // Defaults to the first matched type; cardsAccepted must contain at least
                        // one credit or debit entry, otherwise the list is empty and indexing it
                        // throws.
                        ctx.selectedPaymentType = availableCards[0]

                        // Tapping the already selected option applies the choice without a dialog.
                        // A true isLastUseCreditCard picks credit, otherwise debit, when that type is
                        // accepted; else the first matched card is kept.
                        if (ctx.selectedIndex == position) {

                            // A null flag counts as false, so debit becomes the preferred type.
                            val card = paymentOption.isLastUseCreditCard == true

                            val preferred = if (card) PaymentType.CREDIT else PaymentType.DEBIT
                            ctx.selectedPaymentType =
                                if (availableCards.contains(preferred)) preferred else availableCards[0]

                            // Static code shared through PaymentsActivity that marks the card
                            // path.
                            PaymentsActivity.paymentCode = "C"
                            // Appends the chosen type's display name, so "Card" becomes "Card - "
                            // followed by the credit or debit string; the lookup finds a name
                            // because the loop above stored it. Each such tap appends again.
                            paymentOption.description =
                                paymentOption.description + " - " + availablePayments[ctx.selectedPaymentType.code]
                            return
                        } else {

                            // A tap on a row other than the selected one lets the user pick the
                            // card type in a dialog, where the two listeners finish the choice.
                            AlertDialog.Builder(
                                ctx,
                                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
                            ).apply {
                                // title
                                setTitle(ctx.getString(R.string.credit_card))

                                // message
                                setMessage(ctx.getString(R.string.creditCardRequest))

                                // positive button text and action
                                setPositiveButton(
                                    ctx.getString(R.string.ok),
                                    PaymentOptionClickListener(position, ctx, paymentOption, 0)
                                )
                                // No item is preselected (-1); DialogClickListener gets
                                // availableCards so a checked index can be mapped back to its
                                // type.
                                setSingleChoiceItems(
                                    cardDisplayNames.toTypedArray(),
                                    -1,
                                    DialogClickListener(0, ctx, availableCards)
                                )
                                show()
                            }
                        }

                    } else when (true) {
                        (PaymentType.PIX.code.uppercase() == paymentOption.type?.uppercase()) -> {
                            // Reached only for non-card options whose type equals the PIX code
                            // ignoring case; a null type skips this branch.
                            PaymentsActivity.paymentCode = paymentOption.type
                            ctx.selectedPaymentType = PaymentType.PIX
                            // The result is handed to returnResult before finish closes the
                            // activity.
                            ctx.returnResult(position, paymentOption)
                            ctx.finish()
                        }
                        else -> {
                            // Every other non-card type is treated as BALANCE; a null type becomes
                            // the string "null" through toString.
                            PaymentsActivity.paymentCode = paymentOption.type.toString()
                            ctx.selectedPaymentType = PaymentType.BALANCE
                            ctx.returnResult(position, paymentOption)
                            ctx.finish()
                        }
                    }
                }
            }
            else -> {
                // Any kind other than 0 to 4 is treated as a rate item.
                with(adapter as MultiViewAdapter) {
                    // Requires the adapter's listener to implement RateListener.
                    val rate = parcelable as Rate
                    (listener as RateListener).onRateClick(position, rate)
                }
            }
        }
    }
}
