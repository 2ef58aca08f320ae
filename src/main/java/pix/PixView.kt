package pix

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.PixResponse

/** The PIX screen as RequestPresenter's ws66 request reports to it. */
interface PixView {
    fun showLoading(loading: Boolean)

    fun showError(error: ErrorMessage)

    fun onPixResponse(response: PixResponse)
}
