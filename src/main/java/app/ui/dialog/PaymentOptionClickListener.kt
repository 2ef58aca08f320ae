/*
 * Applies a payment option confirmed in a dialog to one of three screens: type 0 targets
 * PaymentsActivity, 1 ConfirmNewBuyZaeActivity, and any other value ConfirmNewBuyZaeMapActivity,
 * with target cast to match. A selectedIndex of -1 means nothing was chosen, so a toast is shown
 * and the dialog stays open. Otherwise each branch sets its activity's companion code to "C",
 * records the option, updates the screen and dismisses the dialog.
 */
package app.ui.dialog

import android.content.DialogInterface
import app.base.BaseActivity
import app.base.BaseActivity.Companion.showToast
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity

/**
 * selectedIndex is fixed when the listener is built; the which of the click is not read.
 */
class PaymentOptionClickListener(
    private val selectedIndex: Int,
    private val target: BaseActivity,
    private val option: PaymentOption,
    private val type: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val activity = target as PaymentsActivity
                if (selectedIndex != -1) {
                    PaymentsActivity.paymentCode = "C"
                    // The option's description is changed in place, e.g. "A" becomes "A - B" where
                    // B is the paymentMethods entry at selectedPaymentType.pos, and that same
                    // object is returned.
                    option.description +=
                        " - " + PaymentsActivity.paymentMethods[activity.selectedPaymentType.pos]
                    // The result is handed back before dismissing and finishing the activity.
                    activity.returnResult(selectedIndex, option)
                    dialogInterface.dismiss()
                    activity.finish()
                } else {
                    activity.showToast(
                        activity.getString(
                            R.string.msg_empty_sel_pagamento
                        )
                    )
                }
            }
            1 -> {
                val activity = target as ConfirmNewBuyZaeActivity
                if (selectedIndex != -1) {
                    ConfirmNewBuyZaeActivity.carRate = "C"
                    // A null token is stored as an empty string.
                    activity.idRate = option.token ?: ""
                    activity.binding.tvPaymentTitle.setText(
                        option.title + " - " + ConfirmNewBuyZaeActivity.mLocais[ConfirmNewBuyZaeActivity.typePayment.key]
                    )
                    activity.selectPaymentOption(selectedIndex, option)
                    dialogInterface.dismiss()
                } else {
                    activity.showToast(
                        activity.getString(
                            R.string.msg_empty_sel_pagamento
                        )
                    )
                }
            }
            else -> {
                val activity = target as ConfirmNewBuyZaeMapActivity
                if (selectedIndex != -1) {
                    ConfirmNewBuyZaeMapActivity.paymentMethodCode = "C"
                    activity.paymentOptionId = option.token ?: ""
                    // Unlike the other branches, this one also animates the arrow and shows the
                    // confirm buttons after the option is applied.
                    activity.animateArrow(activity.binding.tvArrowDown, true)
                    activity.binding.tvPaymentTitle.text =
                        option.title + " - " + ConfirmNewBuyZaeMapActivity.paymentTypeLabelsStatic[activity.selectedPaymentType.key]
                    activity.showPaymentOption(selectedIndex, option)
                    activity.showConfirmButtons(true)
                    dialogInterface.dismiss()
                } else {
                    activity.showToast(
                        activity.getString(R.string.msg_empty_sel_pagamento)
                    )
                }
            }
        }
    }
}
