/*
 * Handles taps in single-choice dialogs by mapping the tapped index to items[which]; the
 * constructor used sets mode and items, and the two differ only in parameter order. Mode 0 stores
 * the rate string in the class-level selectedRedeem and updates the redeem label; mode 1 stores
 * the PaymentType on the activity and in the class-level lastPaymentType.
 */
package app.buyrate.handlers

import android.content.DialogInterface

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import payment.PaymentType

// Mode 0 picks a redeem rate, any other mode picks a payment type.
class RateSelectionListener : DialogInterface.OnClickListener {
    val mode: Int
    val activity: ConfirmNewBuyZaeActivity
    val items: ArrayList<*>

    constructor(
        redeemRates: ArrayList<*>,
        confirmActivity: ConfirmNewBuyZaeActivity
    ) {
        mode = 0
        activity = confirmActivity
        items = redeemRates
    }

    constructor(confirmActivity: ConfirmNewBuyZaeActivity, paymentOptions: ArrayList<*>) {
        mode = 1
        activity = confirmActivity
        items = paymentOptions
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                ConfirmNewBuyZaeActivity.selectedRedeem = items[which] as String
                val label: String? =
                    if (ConfirmNewBuyZaeActivity.selectedRedeem != "0") {
                        activity.getString(R.string.app_select_redeem, ConfirmNewBuyZaeActivity.selectedRedeem)
                    } else {
                        activity.getString(R.string.app_without_redeem)
                    }
                activity.binding.redeemText.text = label
            }
            else -> {
                activity.selectedPaymentType = items[which] as PaymentType
                ConfirmNewBuyZaeActivity.lastPaymentType = items[which] as PaymentType
            }
        }
    }
}
