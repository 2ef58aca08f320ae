package app.stationmap

import br.com.renvavex.plataformamobc.data.models.response.SelbeNoResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse

/** The station map's view: a reservation or release answered, its dialogs and tab changes. */
interface MapListener {
    fun onReserveResponse(response: StationResponse)

    fun onReleaseResponse(response: SelbeNoResponse)

    fun onToggle(checked: Boolean)

    fun showInfoDialog()

    fun showNoticeDialog()

    fun onTabChanged(size: Int)
}
