package deleteaccount

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The delete-account screen as RequestPresenter's ws71 request reports to it. */
interface DeleteAccountView {
    fun showLoading(loading: Boolean)

    fun showError(error: ErrorMessage)
}
