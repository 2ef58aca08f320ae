package app.parking

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse

/** A screen that activates parking as RequestPresenter2 (kind 14) drives it. */
interface ActivateParkingView {
    fun showLoading(show: Boolean)

    fun showProgress(show: Boolean)

    fun showError(error: ErrorMessage)

    fun onParkingActivated(response: ActivateParkingResponse)
}
