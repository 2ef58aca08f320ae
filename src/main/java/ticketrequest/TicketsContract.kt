package ticketrequest

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/** A screen that shows the user's passes (tickets): the list, loading, errors. Screens leave out the parts they don't show. */
interface TicketsContract {
    fun onTicketsLoaded(response: TicketsResponse)

    fun onError(error: ErrorMessage) {}

    fun showLoading(loading: Boolean) {}

    fun onFailure(error: ErrorMessage) {}
}
