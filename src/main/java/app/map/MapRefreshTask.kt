package app.map

import java.util.TimerTask

/** The map's periodic refresh while it is resumed: each run reloads its stations and vehicles on the UI thread. */
class MapRefreshTask(val fragment: MapFragment, val kind: Int) : TimerTask() {
    override fun run() {
        fragment.activity?.runOnUiThread { fragment.loadStations() }
    }
}
