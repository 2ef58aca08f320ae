/*
 * Handles a tap on a single-choice dialog item by index, with mode choosing what the index means.
 * Mode 0 and the default branch store the picked string as the shared pending count in
 * ConfirmNewBuyZaeMapActivity and refresh its alarm label, and the default branch also turns index
 * 6 into a custom-number prompt. Mode 1 stores a PaymentType on the activity and in its shared
 * field. The items list must line up index for index with the dialog's entries and hold Strings or
 * PaymentTypes to match the mode, or the cast throws ClassCastException.
 */
package app.buyrate.handlers

import android.content.DialogInterface
import android.widget.EditText
import app.common.PaymentType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.dialog.DialogClickListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity

class ConfirmBuyDialogListener :
    DialogInterface.OnClickListener {
    val activity: ConfirmNewBuyZaeMapActivity
    val items: ArrayList<*>
    val mode: Int

    /**
     * The two-argument form fixes mode at 0; the three-argument one takes any mode, and values
     * other than 0 and 1 reach the else branch.
     */
    constructor(items: ArrayList<*>, activity: ConfirmNewBuyZaeMapActivity) {
        this.items = items
        this.activity = activity
        this.mode = 0
    }

    constructor(
        activity: ConfirmNewBuyZaeMapActivity,
        items: ArrayList<*>,
        mode: Int
    ) {
        this.activity = activity
        this.items = items
        this.mode = mode
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                ConfirmNewBuyZaeMapActivity.defaultCount = items[which] as String
                // A stored "0" selects the all-pending text, and any other value fills
                // pending_count, so picking "15" shows that string formatted with 15.
                activity.binding.tvAlarmLabel.text =
                    if (ConfirmNewBuyZaeMapActivity.defaultCount != "0") activity.getString(R.string.pending_count, ConfirmNewBuyZaeMapActivity.defaultCount) else activity.getString(
                        R.string.pending_count_all
                    )
            }
            1 -> {
                activity.selectedPaymentType =
                    items[which] as PaymentType
                ConfirmNewBuyZaeMapActivity.paymentType =
                    items[which] as PaymentType
            }
            else -> {
                if (which == 6) {
                    // The choice dialog is closed before the number prompt opens; the prompt's Ok
                    // hands the amount field to DialogClickListener, and Cancelar only closes it.
                    dialog.dismiss()
                    val li = activity.layoutInflater
                    val alertLayout = li.inflate(R.layout.dialog_number, null)
                    val amount: EditText = alertLayout.findViewById(R.id.amount)
                    val alt_bld = MaterialAlertDialogBuilder(activity, 0)
                    alt_bld.setTitle("Personalizado")
                    alt_bld.setView(alertLayout)
                    alt_bld.setPositiveButton(
                        "Ok",
                        DialogClickListener(11, amount, activity)
                    )
                    alt_bld.setNegativeButton("Cancelar", null)
                    alt_bld.show()
                } else {
                    ConfirmNewBuyZaeMapActivity.defaultCount = items[which] as String
                    activity.binding.tvAlarmLabel.text =
                        if (ConfirmNewBuyZaeMapActivity.defaultCount != "0") activity.getString(R.string.pending_count, ConfirmNewBuyZaeMapActivity.defaultCount) else activity.getString(
                            R.string.pending_count_all
                        )
                }
            }
        }
    }
}
