package stationmap

/**
 * The connection to a bike's lock (a device: here a stand-in that opens the lock it is asked to):
 * open(mac, name) tells the listening screen the lock is open, release() drops the connection.
 * One instance serves the app.
 */
class StationMapListener private constructor() {
    var listener: PermissionListener? = null
    var callback: Any? = null
    // The lock connected now: its mac, or null.
    var connectedMac: String? = null

    /** Connects to the lock of the bike (mac, name) and opens it. */
    fun open(mac: String?, name: String?) {
        connectedMac = mac
        listener?.onFinishRequested()
    }

    /** Drops the lock connection. */
    fun release() {
        connectedMac = null
    }

    companion object {
        private val instance = StationMapListener()

        @JvmStatic
        fun getInstance(): StationMapListener = instance
    }
}
