package ticketrequest

import app.tickets.TicketsView
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/**
 * A screen that shows the user's passes (tickets): the list, loading, errors. Screens leave out the
 * parts they don't show. It is the tickets view RequestPresenter2 (kind 12) and TicketSubscriber
 * drive, under the names these screens use: the passes go to onTicketsLoaded, errors to onError.
 */
interface TicketsContract : TicketsView {
    fun onTicketsLoaded(response: TicketsResponse)

    fun onError(error: ErrorMessage) {}

    override fun showLoading(loading: Boolean) {}

    fun onFailure(error: ErrorMessage) {}

    override fun showTickets(response: TicketsResponse) = onTicketsLoaded(response)

    override fun showError(error: ErrorMessage) = onError(error)

    override fun showTicketError(error: ErrorMessage) = onFailure(error)
}
