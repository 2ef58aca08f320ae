package payment

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** A payment screen as RequestPresenter's general payment (ws43) reports to it. */
interface GeneralPaymentView {
    fun showLoading(loading: Boolean)

    fun showError(error: ErrorMessage)
}
