package account

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The terms screen as RequestPresenter's accept-terms request (ws51) reports to it. */
interface AcceptedTermView {
    fun showLoading(loading: Boolean)

    fun showError(error: ErrorMessage)
}
