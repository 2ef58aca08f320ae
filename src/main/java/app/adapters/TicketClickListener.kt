package app.adapters

import android.view.View
import br.com.renvavex.plataformamobc.data.models.Ticket
import status.BikeStatus
import tickets.OpenDialogListener

/**
 * A ticket row's button. The reserve button (built ticket first) asks the screen to go on with
 * the ticket as it stands: a reserved ticket is used, any other one reserved. The return button
 * (built adapter first) asks to give the reservation up.
 */
class TicketClickListener private constructor(
    val adapter: MixedListAdapter,
    val position: Int,
    val ticket: Ticket,
    val cancel: Boolean
) : View.OnClickListener {

    constructor(ticket: Ticket, adapter: MixedListAdapter, position: Int) : this(adapter, position, ticket, false)
    constructor(adapter: MixedListAdapter, position: Int, ticket: Ticket) : this(adapter, position, ticket, true)

    override fun onClick(v: View?) {
        val listener = adapter.callback as OpenDialogListener
        val state = when {
            cancel -> BikeStatus.RESERVED_CANCEL
            ticket.status?.type == "RESERVED" -> BikeStatus.RESERVED
            else -> BikeStatus.AVAILABLE
        }
        listener.updateTicketState(ticket, state)
    }
}
