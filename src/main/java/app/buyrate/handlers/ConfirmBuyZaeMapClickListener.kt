/*
 * Routes clicks on the ConfirmNewBuyZaeMapActivity screen, one listener per mode, to the action
 * that mode stands for: choosing a pending-purchase count, showing wallet help, toggling and
 * resetting the payment and map panels, going back, registering a card, searching a place, or
 * confirming payment. Each branch reads or writes the activity's binding and fields directly, and
 * the count chooser shares the companion state pendingItems and defaultCount with
 * ConfirmBuyDialogListener. The rateSelected flag ties modes 8 and 9 together: 8 clears it while
 * resetting the panels, and 9 reads it to choose how to toggle the payment list. Results of the
 * card and place screens come back to the activity through startActivityForResult.
 */
package app.buyrate.handlers

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.payment2.PaymentConfirmFragment
import app.problems.TokenInputFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ui.listeners.DismissDialogClickListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import java.util.Objects

class ConfirmBuyZaeMapClickListener(
    val activity: ConfirmNewBuyZaeMapActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val clientKey = "ufjf"
                if (clientKey == "zaepiracicaba" || clientKey == "zaebarretos" || clientKey == "zaepalmares" || clientKey == "zaecamacari" || clientKey == "zaebarueri") {
                    ConfirmNewBuyZaeMapActivity.pendingItems.clear()
                    val list = arrayListOf(
                        "5",
                        "10",
                        "15",
                        "20",
                        "25",
                        "0"
                    )
                    for (index in 0 until list.size - 1) ConfirmNewBuyZaeMapActivity.pendingItems.add(
                        activity.resources.getString(R.string.pending_count,
                            list[index]
                        )
                    )
                    ConfirmNewBuyZaeMapActivity.pendingItems.add(
                        activity.resources.getString(
                            R.string.pending_count_all
                        )
                    )
                    ConfirmNewBuyZaeMapActivity.pendingItems.add(
                        activity.resources.getString(
                            R.string.pending_count_not
                        )
                    )
                    val dialogItemsBuilder =
                        MaterialAlertDialogBuilder(
                            activity,
                            R.style.AlertDialogStyle
                        )
                            .setTitle(activity.getString(R.string.pending_buy_message))
                    dialogItemsBuilder
                        .setMessage(activity.getString(R.string.pending_buy_description))
                    dialogItemsBuilder
                        .setPositiveButton(activity.getString(R.string.ok), null)
                    dialogItemsBuilder.setSingleChoiceItems(
                        ConfirmNewBuyZaeMapActivity.pendingItems.toTypedArray(),
                        0,
                        ConfirmBuyDialogListener(
                            activity,
                            list,
                            2
                        )
                    )
                    dialogItemsBuilder.show()
                } else {
                    // pendingItems is cleared first so that repeated clicks do not pile duplicate
                    // entries into the list shown.
                    ConfirmNewBuyZaeMapActivity.pendingItems.clear()
                    // This list must match pendingItems by index. The loop formats only the first
                    // five values ("5" to "25") with pending_count, and the final "0" pairs with
                    // the pending_count_all entry added after it, so picking the sixth row stores
                    // "0".
                    val list = arrayListOf(
                        "5",
                        "10",
                        "15",
                        "20",
                        "25",
                        "0"
                    )
                    for (index in 0 until list.size - 1) ConfirmNewBuyZaeMapActivity.pendingItems.add(
                        activity.resources.getString(
                            R.string.pending_count,
                            list[index]
                        )
                    )
                    ConfirmNewBuyZaeMapActivity.pendingItems.add(
                        activity.resources.getString(
                            R.string.pending_count_all
                        )
                    )
                    val dialogItemsBuilder =
                        MaterialAlertDialogBuilder(
                            activity,
                            0
                        )
                            .setTitle(activity.getString(R.string.pending_buy_message))
                    dialogItemsBuilder
                        .setMessage(activity.getString(R.string.pending_buy_description))
                    dialogItemsBuilder
                        .setPositiveButton(activity.getString(R.string.ok), null)
                    // The checked row is defaultCount parsed as an Int; a non-numeric value throws
                    // NumberFormatException before the dialog shows.
                    dialogItemsBuilder.setSingleChoiceItems(
                        ConfirmNewBuyZaeMapActivity.pendingItems.toTypedArray(),
                        ConfirmNewBuyZaeMapActivity.defaultCount.toInt(),
                        ConfirmBuyDialogListener(
                            list,
                            activity
                        )
                    )
                    dialogItemsBuilder.show()
                }
            }
            2 -> {
                val builderM = AlertDialog.Builder(activity)
                builderM.setTitle(activity.getString(R.string.no_number_title))
                // The help text may be null anywhere along the user and wallet chain, and the
                // dialog is then shown with no message.
                val message: String? =
                    activity.appPreferenceHelper.user?.walletRenvavex?.help
                builderM.setMessage(message)
                builderM.setPositiveButton(
                    activity.getString(R.string.ok),
                    DismissDialogClickListener(19)
                )
                builderM.show()
            }
            // rateSelected is set true at the end whichever branch ran. So the first click after
            // mode 8 hides the list with the expand animation, and later clicks show it with the
            // collapse animation and hide the confirm buttons.
            9 -> {
                if (activity.rateSelected) {
                    activity.binding.clPaymentList.visibility = View.VISIBLE
                    activity.binding.clPayments.visibility = View.VISIBLE
                    activity.rotate_AntiClockwise(activity.binding.ivSelectOption)
                    activity.binding.clPaymentList.startAnimation(activity.collapseAnimation)
                    activity.showConfirmButtons(false)
                } else {
                    activity.binding.clPaymentList.visibility = View.GONE
                    activity.rotate_Clockwise(activity.binding.ivSelectOption)
                    activity.binding.clPaymentList.startAnimation(activity.expandAnimation)
                }
                activity.rateSelected = true
            }
            // Resets the screen to the rate-option step: the payment panels are hidden, the labels
            // refreshed, and rateSelected cleared so the next mode-9 click takes its else branch;
            // the payment header text and icon are restored.
            8 -> {
                activity.binding.clOptionRate.visibility = View.VISIBLE
                activity.binding.clSectorInfo.visibility = View.VISIBLE
                activity.binding.clPaymentList.visibility = View.GONE
                activity.binding.clPayments.visibility = View.GONE
                activity.showConfirmButtons(false)
                activity.animateArrow(activity.binding.tvArrowDown, false)

                activity.updateParkingLabels()
                activity.rateSelected = false

                // Title and description come from the PAYMENT_OPTION screen-language entry when
                // one exists, and each falls back separately to an app string; a null
                // screenLanguages gives both fallbacks.
                var screenLanguage =
                    activity.screenLanguages?.find { it.name == "PAYMENT_OPTION" }
                val title = screenLanguage?.title ?: activity.getString(R.string.text_select_payment_option)
                val message = screenLanguage?.description ?: activity.getString(R.string.app_name)

                activity.binding.tvPaymentTitle.text = title
                activity.binding.tvPaymentDescription.text = message
                activity.binding.tvRatePrice.text=""
                activity.binding.ivOptionPay.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.icon_cifrao_invert
                    )
                )

            }

            // Closes the map panel and brings back the rate option and sector info, the reverse of
            // mode 6 for those views.
            7 -> {
                activity.binding.clMap.visibility = View.GONE
                activity.animateArrow(activity.binding.tvArrowDownMap, true)
                activity.animateArrow(activity.binding.tvArrowDown, false)
                activity.binding.clOptionRate.visibility = View.VISIBLE
                activity.binding.clSectorInfo.visibility = View.VISIBLE
            }
            // Opens the map panel and hides the rate, payment, buy and alarm views, replacing the
            // sector name with the find-out-the-rate prompt.
            6 -> {
                activity.binding.clMap.visibility = View.VISIBLE
                activity.binding.clPayments.visibility = View.GONE
                activity.binding.clRateCard.visibility = View.GONE
                activity.binding.btBuyZae.visibility = View.GONE
                activity.binding.clPaymentList.visibility = View.GONE
                activity.binding.clSectorInfo.visibility = View.GONE
                activity.binding.clOptionRate.visibility = View.GONE
                activity.binding.tvRatePrice.visibility = View.GONE
                activity.binding.clAlarm.visibility = View.GONE

                activity.binding.tvSectorName.text =
                    activity.getString(R.string.find_out_the_rate)
                activity.animateArrow(activity.binding.tvArrowDownMap, false)
                activity.updateParkingLabels()
            }
            // Mode 5 and any unlisted mode both just go back.
            5 -> activity.onBackPressed()

            4 -> {
                // Assigning activity.intent replaces what the activity's getIntent returns
                // afterwards; the card screen's result arrives with request code 2.
                activity.intent =
                    Intent(Objects.requireNonNull(activity), RegisterCardActivity::class.java)
                activity.startActivityForResult(activity.intent, 2)
            }
            3 -> {
                // The autocomplete screen returns only these four place fields and limits searches
                // to Brazil, and the chosen place comes back under activity.placeRequestCode.
                val fields: MutableList<Place.Field> = ArrayList()
                fields.add(Place.Field.ID)
                fields.add(Place.Field.NAME)
                fields.add(Place.Field.ADDRESS)
                fields.add(Place.Field.LAT_LNG)

                val intent =
                    Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                        .setCountry("BR")
                        .build(activity)
                activity.startActivityForResult(intent, activity.placeRequestCode)
            }
            1 -> {
                // Only an option that explicitly reports a non-dynamic security code skips the token input
                val isSecurityCodeFixed =
                    activity.selectedPaymentOption?.isSecurityCodeDynamic == false

                if (!isSecurityCodeFixed) {
                    val fragmentManager: FragmentManager = activity.supportFragmentManager
                    val tokenFragment = TokenInputFragment()
                    tokenFragment.targetFragment
                    tokenFragment.show(fragmentManager, "isSecurityCodeDynamic")
                } else {
                    // This branch runs only when selectedPaymentOption is non-null, but the rate
                    // and vehicle must already be set, since the !! operators throw
                    // NullPointerException otherwise.
                    val zaeRate = activity.selectedRate!!
                    val vehicle: Vehicle = activity.vehicle!!
                    val option: PaymentOption = activity.selectedPaymentOption!!
                    val local = activity.binding.tvLocal.text.toString()
                    val dialog = PaymentConfirmFragment()
                    // The confirm fragment receives the rate, option, vehicle and the shown
                    // location text through its arguments bundle, under these keys.
                    val args = Bundle()
                    args.putParcelable("zaeRate", zaeRate)
                    args.putParcelable("paymentOption", option)
                    args.putParcelable("vehicle", vehicle)
                    args.putString("local", local)
                    dialog.setArguments(args)
                    dialog.show(activity.supportFragmentManager, dialog.getTag())
                }
            }
            else -> activity.onBackPressed()
        }
    }
}
