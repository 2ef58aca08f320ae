package info

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse

/** The splash as RequestPresenter's info request (ws4) reports to it. */
interface InfoView {
    fun showLoading(loading: Boolean)

    fun showError(error: ErrorMessage)

    fun showInfo(response: InfoResponse)
}
