package app.ui.helpers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse

/** State the history, vehicle and map screens of one activity share and observe. */
class HistoryViewModel : ViewModel() {
    /** The usage history last loaded. */
    val history = MutableLiveData<HistoryResponse?>()
    val liveData = MutableLiveData<HistoryResponse?>()
    val historyData = MutableLiveData<Any?>()

    /** The stations last loaded. */
    val stationData = MutableLiveData<StationResponse?>()

    /** The station picked on the favourite stations tab, for the stations tab. */
    val recordsData = MutableLiveData<StationResponse>()

    /** The vehicle the user picked, and events telling the vehicle list to reload. */
    val selectedVehicle = MutableLiveData<VehicleResponse?>()
    /** A vehicle the history tabs publish as selected (they go back to their first page). */
    val historyLiveData = MutableLiveData<VehicleResponse?>()
    val vehicleListEvent = MutableLiveData<Any?>()
    val vehicleMessage = MutableLiveData<String>()

    /** true asks the tabs to show the second tab. */
    val tabEvent = MutableLiveData<Boolean>()
    val buttonTapsStatus = MutableLiveData<Any?>()
    val resourceLiveData = MutableLiveData<Any?>()
    val searchItem = MutableLiveData<String>()

    /** "OK" once the stored cards changed; the card tabs go back to their first page. */
    val okState = MutableLiveData<String>()

    /** Tickets loaded for the map, and errors of loading them. */
    val tickets = MutableLiveData<Any?>()
    val errors = MutableLiveData<Any?>()

    /** Tells the vehicle list that the vehicles changed (one was added), so it reloads them. */
    fun notifyRenewMapCommand(command: String) {
        vehicleListEvent.value = command
    }

    /** Marks the tab event handled, without telling the observers again when it already is. */
    fun resetTabEvent() {
        if (tabEvent.value != false) tabEvent.value = false
    }
}
