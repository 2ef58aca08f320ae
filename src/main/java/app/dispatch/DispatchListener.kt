package app.dispatch

import android.content.DialogInterface
import app.ticket.ui.TicketCallback
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import io.reactivex.functions.Consumer

/**
 * One listener for several screens; kind picks what it does with target:
 * 21 closes the ticket screen from its scan-result dialog, 22 hands each timer tick to a TicketCallback.
 */
class DispatchListener(val target: Any?, val kind: Int) : Consumer<Any?>, DialogInterface.OnClickListener {
    override fun accept(value: Any?) {
        when (kind) {
            22 -> (target as TicketCallback).invoke(value)
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            21 -> {
                dialog.dismiss()
                (target as SubTabTicketActivity).finish()
            }
        }
    }
}
