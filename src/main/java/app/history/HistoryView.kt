package app.history

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse

/** A history screen as RequestPresenter2 (kind 8) drives it; the history fragments implement it. */
interface HistoryView {
    fun setLoading(isLoading: Boolean)

    fun showError(error: ErrorMessage)

    fun onHistoryResponse(historyResponse: HistoryResponse)

    fun onStationHistory(stationHistoryResponse: StationHistoryResponse)

    fun onStationPurchaseHistory(response: StationPurchaseHistoryResponse)
}
