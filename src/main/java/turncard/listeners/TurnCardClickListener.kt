/*
 * Handles clicks on the card-payment screen's controls, with the action code given at construction
 * picking the response. Codes 2 to 6 put a payment flag into the activity's own intent, return it
 * as RESULT_OK and finish; billet, ObmeRix and Pix also add a type. Code 0 starts card
 * registration for a result, code 1 finishes without setting a result, and any other code shows a
 * help dialog. Because code 0 replaces activity.intent, confirm clicks made afterwards write their
 * extras into that replacement intent.
 */
package turncard.listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import app.ui.helpers.IntentKeys
import java.util.Objects
import ui.listeners.DismissDialogClickListener
import payment.PaymentFlag
import payment.PaymentType

/**
 * The action must be one of the companion codes 0 to 6, or a click opens the help dialog.
 */
class TurnCardClickListener(
    val activity: TurnCardActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            REGISTER_CARD_ACTION -> {
                // Overwrites the activity's intent, so the intent it was launched with is no
                // longer reachable through activity.intent.
                activity.intent = Intent(
                    Objects.requireNonNull(activity), RegisterCardActivity::class.java
                )
                // Request code 2 tags the registration result when it comes back to the activity.
                activity.startActivityForResult(
                    activity.intent, REGISTER_CARD_REQUEST_CODE
                )
            }
            RETURN_PAYMENT_ACTION -> {
                // No setResult here, so unless a result was set earlier the caller receives
                // RESULT_CANCELED.
                activity.finish()
            }
            CARD_CONFIRM_ACTION -> {
                activity.intent.putExtra(IntentKeys.PAYMENT_FLAG_KEY, PaymentFlag.CREDIT)
                // The result is the activity's own intent, so any extras it already carries are
                // returned too.
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.finish()
            }
            RENVAVEX_CARD_CONFIRM_ACTION -> {
                activity.intent.putExtra(IntentKeys.PAYMENT_FLAG_KEY, PaymentFlag.WALLET_RENVAVEX)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.finish()
            }
            BILLET_CONFIRM_ACTION -> {
                // Billet, ObmeRix and Pix set both a type key and the flag, while the card and
                // wallet branches set only the flag.
                activity.intent.putExtra(IntentKeys.BILLET_TYPE_KEY, PaymentType.BOLETO)
                activity.intent.putExtra(IntentKeys.PAYMENT_FLAG_KEY, PaymentFlag.BILLET)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.finish()
            }
            OBMERIX_CONFIRM_ACTION -> {
                activity.intent.putExtra(IntentKeys.OBMERIX_TYPE_KEY, PaymentType.OBMERIX)
                activity.intent.putExtra(IntentKeys.PAYMENT_FLAG_KEY, PaymentFlag.OBMERIX)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.finish()
            }
            PIX_CONFIRM_ACTION -> {
                activity.intent.putExtra(IntentKeys.PIX_TYPE_KEY, PaymentType.PIX)
                activity.intent.putExtra(IntentKeys.PAYMENT_FLAG_KEY, PaymentFlag.PIX)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.finish()
            }
            else -> {
                // Any code outside 0 to 6 lands here.
                val dialogBuilder = AlertDialog.Builder(activity)
                dialogBuilder.setTitle(activity.getString(R.string.interline_text))
                // With no stored user or wallet, the message is null and the dialog shows only the
                // title and button.
                val user = activity.appPreferenceHelper.user
                val interlineSupport = user?.walletRenvavex?.help
                dialogBuilder.setMessage(interlineSupport)
                dialogBuilder.setPositiveButton(activity.getString(R.string.generic_button_ok), DismissDialogClickListener(4))
                dialogBuilder.show()
            }
        }
    }

    /**
     * Private, so whoever creates the listener passes the matching raw integers.
     */
    companion object {
        private const val REGISTER_CARD_ACTION = 0
        private const val RETURN_PAYMENT_ACTION = 1
        private const val CARD_CONFIRM_ACTION = 2
        private const val RENVAVEX_CARD_CONFIRM_ACTION = 3
        private const val BILLET_CONFIRM_ACTION = 4
        private const val OBMERIX_CONFIRM_ACTION = 5
        private const val PIX_CONFIRM_ACTION = 6
        /**
         * Shares the value 2 with CARD_CONFIRM_ACTION, but it is a request code, not an action.
         */
        private const val REGISTER_CARD_REQUEST_CODE = 2
    }
}
