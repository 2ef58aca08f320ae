package app.problems

import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity

/**
 * The purchase confirmation for a card whose security code is not asked each time: the user
 * confirms and the purchase goes without a code; cancelling gives the screen its taps back.
 */
object ProblemDialogs {
    @JvmStatic
    fun show(activity: ConfirmBuyActivity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.confirm_pass_buy)
            .setMessage(R.string.confirm_pass_question)
            .setPositiveButton(R.string.confirm_pass_buy) { _, _ -> activity.submitPayment() }
            .setNegativeButton(R.string.text_negative) { _, _ ->
                activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
            .show()
    }
}
