package register

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse

/** The phone step of the registration, as the presenter's phone request (ws81) reports to it. */
interface RegisterPhoneView {
    fun showLoading(loading: Boolean)

    fun showError(error: ErrorMessage)

    /** The SMS went out: the answer carries the phone's callback token and the code's counter. */
    fun handleErrorResponse(response: ErrorResponse)
}
