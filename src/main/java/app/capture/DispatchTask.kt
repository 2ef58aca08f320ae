package app.capture

import app.map.MapFragment
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity

/**
 * Posted by the QR unlock screen once the server released a bike: kind 7 asks the lock
 * connection to open the lock of that bike (mac, name). Kind 13, posted by the map when a
 * station comes back from the station screen, shows that station's card.
 */
class DispatchTask(val activity: QrCodeActivity?, val mac: String?, val name: String?, val kind: Int) : Runnable {
    var stations: List<CytaDor>? = null
    var fragment: MapFragment? = null
    var station: CytaDor? = null

    constructor(stations: List<CytaDor>, fragment: MapFragment, station: CytaDor, kind: Int) : this(null, null, null, kind) {
        this.stations = stations
        this.fragment = fragment
        this.station = station
    }

    override fun run() {
        when (kind) {
            7 -> activity?.stationMapListener?.open(mac, name)
            13 -> {
                // The station's place in the list is the page of its card.
                val index = stations!!.indexOfFirst { it.stationId == station!!.stationId }
                if (index >= 0) {
                    fragment!!.binding!!.viewPager.currentItem = index
                }
            }
        }
    }
}
