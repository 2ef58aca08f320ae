package app.cytador.ui

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse

/** The bike station screens as SolbeZo drives them. */
interface StationView {
    fun showLoading(show: Boolean)

    fun onStationsLoaded(stations: StationResponse)

    fun onStationSelected(station: StationResponse)

    fun onError(error: ErrorMessage)

    fun onFailure(error: ErrorMessage)
}
