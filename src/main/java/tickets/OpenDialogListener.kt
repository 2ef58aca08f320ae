package tickets

import br.com.renvavex.plataformamobc.data.models.Ticket
import status.BikeStatus

/** The tickets screen: told which ticket a row's button acts on and in what state, and when a ticket's automatic renewal is switched. */
interface OpenDialogListener {
    fun updateTicketState(tkt: Ticket, ticketEnum: BikeStatus)
    fun renewTicket(ticket: Ticket, renew: Boolean)
}
