package boleto

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse

/** A boleto screen as RequestPresenter's boleto request (ws36) and BoletoCallback report to it. */
interface BoletoView {
    fun showLoading(loading: Boolean)

    fun showError(error: ErrorMessage)

    fun onBoletoSuccess(response: BoletoResponse)
}
