package app.parking

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse

/** A parking screen as RequestPresenter2 (parking kinds) and its parking callbacks drive it. */
interface ParkingView {
    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)

    fun onOverlayUpdate(show: Boolean)

    fun onParkingActivated(response: ActivateParkingResponse)

    fun onParkingOptionsLoaded(response: ParkingOptionResponse)
}
