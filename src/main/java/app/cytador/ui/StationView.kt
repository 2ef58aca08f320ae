package app.cytador.ui

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse

/** The station list screen as SolbeZo (the stations presenter) drives it: loading, the list, a picked station, errors. */
interface StationView {
    fun showLoading(show: Boolean)

    fun onStationsLoaded(stations: StationResponse)

    fun onStationSelected(station: StationResponse)

    fun onError(error: ErrorMessage)

    fun onFailure(error: ErrorMessage)
}
