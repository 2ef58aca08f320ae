package app.cards

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse

/** A credit card screen as RequestPresenter2 (kind 3) drives it. */
interface CreditCardView {
    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)

    fun showCards(response: CreditCardResponse)
}
