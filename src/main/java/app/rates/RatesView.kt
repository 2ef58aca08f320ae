package app.rates

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

/** A rates screen as RequestPresenter2 (kind 11) and RateCallback drive it. */
interface RatesView {
    fun showLoading(show: Boolean)

    fun showProgress(show: Boolean)

    fun setRefreshing(refreshing: Boolean)

    fun showError(error: ErrorMessage)

    fun showRateError(error: ErrorMessage)

    fun showRates(response: RateResponse)

    fun showOpenRates(response: OpenRateResponse)
}
