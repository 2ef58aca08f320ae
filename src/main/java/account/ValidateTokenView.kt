package account

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** A screen as RequestPresenter's token validation (ws70) reports to it. */
interface ValidateTokenView {
    fun showLoading(loading: Boolean)

    fun showError(error: ErrorMessage)
}
