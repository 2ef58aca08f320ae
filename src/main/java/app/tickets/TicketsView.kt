package app.tickets

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/** A tickets screen as RequestPresenter2 (kind 12) and TicketSubscriber drive it. */
interface TicketsView {
    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)

    fun showTicketError(error: ErrorMessage)

    fun showTickets(response: TicketsResponse)
}
