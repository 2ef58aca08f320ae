package app.adapters

import android.view.View
import br.com.renvavex.plataformamobc.data.models.Ticket
import tickets.OpenDialogListener

/** A ticket row's automatic renewal switch: the screen is told the ticket and the switch's new state. */
class TicketSwitchClickListener(
    val adapter: MixedListAdapter,
    val position: Int,
    val ticket: Ticket,
    val holder: BikeTicketViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (adapter.callback as OpenDialogListener).renewTicket(ticket, holder.renewSwitch.isChecked)
    }
}
