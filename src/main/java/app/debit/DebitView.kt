package app.debit

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse

/** A debit payment screen as RequestPresenter2 (kind 13) drives it. */
interface DebitView {
    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)

    fun onDebitResponse(response: DebitoResponse)
}
