package app.selbeno

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.SelbeNoResponse

/** A bike release screen as RequestPresenter2 (kind 10) and SelbeNoCallback drive it. */
interface SelbeNoView : LoadingView {
    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)

    fun onBikeReleased(response: SelbeNoResponse)
}
