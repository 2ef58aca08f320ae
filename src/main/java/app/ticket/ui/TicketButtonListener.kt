/*
 * Handles button clicks on the ticket screen, and the constructor id picks the action: open a
 * purchase confirmation screen, open SpeedActivity, close the activity, or ask for confirmation in
 * a dialog. Both screens are opened through launchWithExtras with a bundle that marks the tickets
 * screen as the origin. The dialog's positive button goes to TicketDialogClickListener with id 0,
 * which sends the CANCEL_TICKET request for the current ticket.
 */
package app.ticket.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.bike.SpeedActivity
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import ui.listeners.DismissDialogClickListener
import app.ui.helpers.IntentKeys

class TicketButtonListener(
    private val activity: SubTabTicketActivity,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val bundle = Bundle()
                bundle.putInt(IntentKeys.EXTRA_ORIGIN, IntentKeys.ORIGIN_TICKETS)
                // Picks the bikes purchase screen or the general one by comparing fixed string
                // literals.
                if ("ufjf" == "bikesjc" || "ufjf" == "pelotas" || "ufjf" == "bicicletar"
                    || "ufjf" == "bikesantos" || "ufjf" == "bikes") {
                    activity.launchWithExtras(
                        bundle,
                        ConfirmNewBuyBikesActivity::class.java
                    )
                } else {
                    activity.launchWithExtras(
                        bundle,
                        ConfirmBuyActivity::class.java
                    )
                }
            }
            1 -> {
                val bundle = Bundle()
                bundle.putInt(IntentKeys.EXTRA_ORIGIN, IntentKeys.ORIGIN_TICKETS)
                activity.launchWithExtras(bundle, SpeedActivity::class.java)
            }
            2 -> {
                activity.finish()
            }
            else -> {
                var builder = AlertDialog.Builder(activity)
                // Title and message come from selectedLanguages, and the safe calls pass null for
                // both when it is null.
                builder.setTitle(activity.selectedLanguages?.title)
                // Back presses and outside taps cannot close this dialog, so the user has to
                // choose one of its two buttons.
                builder.setCancelable(false)
                builder.setMessage(activity.selectedLanguages?.description)
                builder.setPositiveButton(
                    activity.getString(R.string.text_positive),
                    TicketDialogClickListener(activity, 0)
                )
                builder.setNegativeButton(activity.getText(R.string.text_negative), DismissDialogClickListener(2))
                builder.show()
            }
        }
    }
}
