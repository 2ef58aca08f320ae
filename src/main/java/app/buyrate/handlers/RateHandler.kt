package app.buyrate.handlers

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse

/** The view of a parking activation: the activated parking, or the error to show. */
interface RateHandler {
    fun onParkingActivated(response: ActivateParkingResponse)

    fun onErrorReceived(error: ErrorMessage)

    fun showError(throwable: String)
}
