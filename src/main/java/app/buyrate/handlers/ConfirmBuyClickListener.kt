/*
 * Routes the buy-confirmation screen's clicks through one listener whose action code, fixed at
 * construction, picks the behavior: help dialog, card registration, payment or rate section
 * toggles, going back, redeem-rate choice, or purchase confirmation. It reads and writes the
 * activity's state directly, including its expanded flags, binding views and the class-level
 * redeemLabels and selectedRedeem. The redeem dialog passes taps to RateSelectionListener, which
 * writes the chosen rate back to selectedRedeem.
 */
package app.buyrate.handlers

import android.content.Intent
import android.view.View

import androidx.appcompat.app.g_2
import app.problems.TokenInputFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import ui.listeners.DismissDialogClickListener
import app.tabs.AlertDialogBuilder

// One listener for the screen's clickable views; the action picks which one was tapped.
class ConfirmBuyClickListener(
    val activity: ConfirmNewBuyZaeActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored and only action decides what happens, so each view needs its own
     * instance with the matching code.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val builder = g_2(activity)
                builder.setTitle(activity.getString(R.string.app_network_payment_help))
                // Null when the view model has no videoPopup or walletRenvavex; it is passed
                // on as is.
                val helpContent = activity.viewModel.videoPopup?.walletRenvavex?.help
                builder.f(helpContent)
                builder.i(activity.getString(R.string.ok_key), DismissDialogClickListener(18))
                builder.l()
            }

            1 -> {
                // Replaces the activity's own intent with one for RegisterCardActivity; the result
                // comes back to the activity's onActivityResult under request code 2.
                activity.intent = Intent(activity, RegisterCardActivity::class.java)
                activity.startActivityForResult(activity.intent, 2)
            }

            2 -> {
                activity.showBuyButton(false)
                activity.binding.infoLayout.visibility = View.GONE
                // The buy button and info panel are hidden whether the payment section opens or
                // closes.
                activity.paymentExpanded = !activity.paymentExpanded
                if (!activity.paymentExpanded) {
                    activity.binding.paymentLayout.visibility = View.GONE
                    activity.rotate_Clockwise(activity.binding.paymentArrow)
                    activity.binding.paymentLayout.startAnimation(activity.closeAnimation)
                } else {
                    // Opening payment collapses rate, card and info and clears rateExpanded, so a
                    // later rate tap reopens the rate section instead of closing it.
                    activity.binding.paymentLayout.visibility = View.VISIBLE
                    activity.binding.rateLayout.visibility = View.GONE
                    activity.binding.cardLayout.visibility = View.GONE
                    activity.binding.infoLayout.visibility = View.GONE
                    activity.rateExpanded = false
                    activity.rotate_AntiClockwise(activity.binding.paymentArrow)
                    activity.binding.paymentLayout.startAnimation(activity.openAnimation)
                }
            }

            3 -> {
                // Opening the rate section hides the buy button and closing it shows it again.
                activity.rateExpanded = !activity.rateExpanded
                if (activity.rate == null) {
                    activity.showBuyButton(false)
                }
                if (activity.rateExpanded) {
                    activity.binding.rateLayout.visibility = View.VISIBLE
                    activity.rotate_AntiClockwise(activity.binding.rateArrow)
                    activity.binding.rateLayout.startAnimation(activity.openAnimation)
                    activity.showBuyButton(false)
                } else {
                    activity.binding.rateLayout.visibility = View.GONE
                    activity.rotate_Clockwise(activity.binding.rateArrow)
                    activity.binding.rateLayout.startAnimation(activity.closeAnimation)
                    activity.showBuyButton(true)
                }
            }

            4 -> {
                activity.onBackPressed()
            }

            5 -> {
                activity.onBackPressed()
            }

            6 -> {
                val redeemRates = arrayListOf("5", "10", "15", "20", "25", "0")
                // redeemLabels is held on the activity class, so it is cleared first to keep
                // repeated taps from stacking labels; its indexes match redeemRates, e.g. index 1
                // is built from "10".
                ConfirmNewBuyZaeActivity.redeemLabels.clear()
                // Every rate but the last ("0") gets a percentage label; "0" gets the no-redeem label
                for (i in 0 until redeemRates.size - 1) {
                    ConfirmNewBuyZaeActivity.redeemLabels.add(
                        activity.resources.getString(
                            R.string.app_select_redeem,
                            redeemRates[i]
                        )
                    )
                }
                ConfirmNewBuyZaeActivity.redeemLabels.add(activity.resources.getString(R.string.app_without_redeem))
                val dialogBuilder = AlertDialogBuilder(activity, 0)
                dialogBuilder.setTitle(activity.getString(R.string.redeem_rates_send))
                dialogBuilder.setMessage(activity.getString(R.string.app_cancel))
                dialogBuilder.setPositiveButton(activity.getString(R.string.ok_key), null)
                val ratesArray = ConfirmNewBuyZaeActivity.redeemLabels.toTypedArray()
                // selectedRedeem becomes the initially checked index; a non-numeric value makes
                // parseInt throw NumberFormatException.
                val defaultSelection = Integer.parseInt(ConfirmNewBuyZaeActivity.selectedRedeem)
                // The listener looks the tapped index up in redeemRates, so labels and listener
                // must come from the same list.
                dialogBuilder.setSingleChoiceItems(ratesArray, defaultSelection, RateSelectionListener(redeemRates, activity))
                dialogBuilder.show()
            }

            else -> {
                // Ask for the security code unless the payment option says it is not dynamic
                if (activity.paymentOption?.isSecurityCodeDynamic != false) {
                    // Also reached when paymentOption or its flag is null, since the check is !=
                    // false; only an explicit false goes straight to confirmBuy.
                    val fragmentManager = activity.supportFragmentManager
                    val tokenFragment = TokenInputFragment()
                    tokenFragment.getTargetFragment()
                    tokenFragment.show(fragmentManager, "isSecurityCodeDynamic")
                } else {
                    activity.confirmBuy()
                }
            }
        }
    }
}
