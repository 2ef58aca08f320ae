package register

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The sign-up screen as RequestPresenter's user validation (ws84) reports to it. */
interface ValidateUserView {
    fun showLoading(loading: Boolean)

    fun showError(error: ErrorMessage)
}
