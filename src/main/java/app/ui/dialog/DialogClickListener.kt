/*
 * Handles clicks for several unrelated dialogs through one listener: type picks a branch in
 * onClick, and first and second are cast there to the objects that branch expects, so a mismatched
 * pairing fails with ClassCastException only when the user taps. Most branches read dialog input,
 * either the tapped index which or the text of an EditText, and store it in an activity field or a
 * companion value before refreshing that screen. Type 9 can open a follow-up dialog whose positive
 * button gets a new type 10 listener on the same activity. Type 8 builds a ticket request from
 * ChooseBikeActivity state and hands it to that activity's ticketPresenter.
 */
package app.ui.dialog

import holders.DataStore
import utils.ViewUtils
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.widget.EditText
import app.handler.HistoryFragment
import app.handler.StationPurchaseHistoryFragment
import app.profile.ProfileFragment
import app.request.params.TicketRequestFull
import app.ui.helpers.TimerUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import status.BikeStatus
import enums.PaymentType
import ticketrequest.CarViewNoopClickListener as ObservableRequestFactory
import ticketrequest.AlarmClickListener as ObservableRequestFactoryAlt
import ticketrequest.TicketAction

/**
 * first and second have no fixed meaning; each branch casts them in order, so callers must pass
 * the pair that matches type.
 */
class DialogClickListener(
    private val type: Int,
    private val first: Any?,
    private val second: Any?,
) : DialogInterface.OnClickListener {
    /**
     * Builds the type 6 listener, putting popup in first and context in second.
     */
    constructor(popup: Popup, appPreferenceHelper: DataStore, context: Context) : this(
        6,
        popup,
        context
    )

    /**
     * Needed for the casts of second to ArrayList<PaymentType> and ArrayList<String>, whose
     * element types cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val activity = first as PaymentsActivity
                val paymentTypes = second as java.util.ArrayList<PaymentType>
                // which is the position of the tapped item, so paymentTypes must be in the same
                // order as the dialog's items.
                activity.selectedPaymentType = paymentTypes[which]
                paymentTypes[which]
            }

            1 -> {
                val ref = first as kotlin.jvm.internal.Ref.IntRef
                val activity = second as QrCodeActivity
                // The IntRef is read at click time, so changes made to it after this listener was
                // built are seen; 0 opens profile editing and any other value opens the address
                // screen.
                if (ref.element == 0) {
                    activity.launchIfResolvable(ProfileEditActivity::class.java)
                } else {
                    activity.launchIfResolvable(ProfileAddressActivity::class.java)
                }
            }

            2 -> {
                val editText = first as EditText
                val activity = second as QrCodeActivity
                // The typed text is stored in the companion field before submitting, so it stays
                // readable after the dialog closes.
                QrCodeActivity.scannedText = editText.text.toString()
                // With number_null set, the tag "0" replaces the stored pass code.
                if (QrCodeActivity.number_null) {
                    val tag = "0"
                    activity.submitTicket(tag, QrCodeActivity.scannedText)
                } else {
                    val tag = QrCodeActivity.passCode
                    activity.submitTicket(tag, QrCodeActivity.scannedText)
                }
                dialogInterface.dismiss()
            }

            3 -> {
                val editText = first as EditText
                val fragment = second as StationPurchaseHistoryFragment
                val s = editText.text.toString()
                // Empty input sends no request, but the dialog is still dismissed below.
                if (s.isNotEmpty()) {
                    fragment.requestHistory(s)
                }
                dialogInterface.dismiss()
            }

            4 -> {
                val editText = first as EditText
                val fragment = second as HistoryFragment
                val s = editText.text.toString()
                if (s.isNotEmpty()) {
                    // Types 4 and 5 act the same: non-empty text reloads the HistoryFragment.
                    fragment.loadHistory(s)
                }
                dialogInterface.dismiss()
            }

            5 -> {
                val editText = first as EditText
                val fragment = second as HistoryFragment
                val s = editText.text.toString()
                if (s.isNotEmpty()) {
                    fragment.loadHistory(s)
                }
                dialogInterface.dismiss()
            }

            6 -> {
                val popup = first as Popup
                val context = second as Context
                // Comparing with false means a null blockNextView also blocks navigation; only an
                // explicit false on a SubTabTicketActivity starts the bike chooser.
                if (popup.blockNextView == false && context is SubTabTicketActivity) {
                    context.startChooseBikeActivity()
                }
                dialogInterface.dismiss()
            }

            7 -> {
                val ref = first as kotlin.jvm.internal.Ref.IntRef
                val fragment = second as ProfileFragment
                if (ref.element == 0) {
                    fragment.startActivityWithTransition(ProfileEditActivity::class.java)
                } else {
                    fragment.startActivityWithTransition(ProfileAddressActivity::class.java)
                }
            }

            8 -> {
                val activity = first as ChooseBikeActivity
                val position = second as Position?
                dialogInterface.dismiss()

                // Any reservation state other than AVAILABLE takes the NEW_BOOK_BIKE path.
                val isBooking = activity.reservationState != BikeStatus.AVAILABLE
                // With no ticket token nothing is sent and the button below is not disabled.
                val ticketToken = activity.ticketToken?.ticketToken ?: return
                // A null position gives the literal string "null" here, not an empty string.
                val positionNumber = position?.positionNumber.toString()
                val stationId = activity.stationId
                val rate = activity.withTicket
                val binding = activity.binding

                (binding.btRetirarReservar as MaterialButton).isEnabled = false
                // The button is disabled before the network check, so it also stays disabled on
                // the offline and exception paths in this method.
                ViewUtils.setButtonEnabled(binding.btRetirarReservar as MaterialButton, false)

                val globalId = activity.appPreferenceHelper.loggedUser()?.globalId
                // When the logged user or its globalId is null, emptyText keeps its previous value
                // and that value is sent.
                if (globalId != null) {
                    activity.emptyText = globalId
                }

                // Only an exact empty string falls back to the default account; a null accountId()
                // goes to the else branch and becomes "" through orEmpty.
                val accountId = if (activity.appPreferenceHelper.accountId() == "") {
                    activity.appPreferenceHelper.defaultAccountId().orEmpty()
                } else {
                    activity.appPreferenceHelper.accountId().orEmpty()
                }

                val imei = activity.appPreferenceHelper.imei().orEmpty()
                val globalIdStr = activity.emptyText
                val rateStr = rate.toString()

                try {
                    // With no connection no request is built and the activity shows the connection
                    // error instead.
                    if (TimerUtils.isNetworkConnected(activity)) {
                        // Booking and release differ in action and factory.
                        if (isBooking) {
                            val request = TicketRequestFull(
                                imei.orEmpty(), accountId.orEmpty(), globalIdStr, ticketToken, rateStr, positionNumber, stationId
                            )
                            activity.ticketPresenter.executeTicketRequest(
                                TicketAction.NEW_BOOK_BIKE,
                                request,
                                ObservableRequestFactory(activity.ticketPresenter, request, 1)
                            )
                        } else {
                            val request = TicketRequestFull(
                                imei.orEmpty(), accountId.orEmpty(), globalIdStr, ticketToken, rateStr, positionNumber, stationId
                            )
                            activity.ticketPresenter.executeTicketRequest(
                                TicketAction.NEW_RELEASE_STATION,
                                request,
                                ObservableRequestFactoryAlt(activity.ticketPresenter, request, 1)
                            )
                        }
                    } else {
                        activity.onError(TimerUtils.createErrorMessage(activity))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    activity.onError(TimerUtils.createEmptyErrorMessage(activity))
                }
            }

            9 -> {
                val activity = first as ConfirmBuyZaeActivity
                val values = second as java.util.ArrayList<String>
                // Entry 6 lets the user type a custom value
                if (which == 6) {
                    // The list dialog is dismissed before the custom-value dialog is built, so
                    // only one is on screen.
                    dialogInterface.dismiss()
                    val inflater = activity.layoutInflater
                    val view = inflater.inflate(R.layout.alert_price_reservation, null)
                    val editBonus = view.findViewById<EditText>(R.id.editBonusValue)

                    val builder = MaterialAlertDialogBuilder(activity, 0)
                        .setTitle("Personalizado").setView(view)
                    // The type 10 listener gets the EditText first and the activity second,
                    // matching the casts in its branch.
                    builder.setPositiveButton("Ok", DialogClickListener(10, editBonus, activity))
                    builder.setNegativeButton("Cancelar", null)
                    builder.show()
                } else {
                    // Every index other than 6 is read from values, so the list must line up with
                    // the dialog items.
                    ConfirmBuyZaeActivity.bonusValue = values[which]
                    val binding = activity.binding
                    // A stored "0" shows the none-added text; any other value is formatted into
                    // value_adicionado, e.g. "5" fills that string with 5.
                    binding.tvBonusValue.text = if (ConfirmBuyZaeActivity.bonusValue != "0") {
                        activity.getString(R.string.value_adicionado, ConfirmBuyZaeActivity.bonusValue)
                    } else {
                        activity.getString(R.string.nenhum_adicionado)
                    }
                }
            }

            10 -> {
                val editBonus = first as EditText
                val activity = second as ConfirmBuyZaeActivity
                val v = editBonus.text.toString()
                // Empty input keeps the earlier bonusValue, but the label below is still refreshed
                // from it.
                if (v.isNotEmpty()) {
                    ConfirmBuyZaeActivity.bonusValue = v
                }
                val binding = activity.binding
                binding.tvBonusValue.text = if (ConfirmBuyZaeActivity.bonusValue != "0") {
                    activity.getString(R.string.value_adicionado, ConfirmBuyZaeActivity.bonusValue)
                } else {
                    activity.getString(R.string.nenhum_adicionado)
                }
                dialogInterface.dismiss()
            }

            else -> {
                // Every type not matched above, including negative ones, ends here and writes
                // defaultCount of the map activity, shown in its count label.
                val editBonus = first as EditText
                val activity = second as ConfirmNewBuyZaeMapActivity
                val v = editBonus.text.toString()
                if (v.isNotEmpty()) {
                    // Empty input keeps the earlier defaultCount, and "0" shows the none-added
                    // text, as in type 10.
                    ConfirmNewBuyZaeMapActivity.defaultCount = v
                }
                activity.binding.tvAlarmLabel.text =
                    if (ConfirmNewBuyZaeMapActivity.defaultCount != "0")
                        activity.getString(
                            R.string.value_adicionado,
                            ConfirmNewBuyZaeMapActivity.defaultCount
                        )
                    else
                        activity.getString(
                            R.string.nenhum_adicionado
                        )
                dialogInterface.dismiss()
            }
        }
    }
}
