package stationmap

/**
 * The connection to a bike's lock (a device: here a stand-in that opens the lock it is asked to):
 * open(mac, name) tells the listening screen the lock is open, release() drops the connection.
 * One instance serves the app.
 */
class StationMapListener private constructor() {
    // The screen told of the lock's state: the QR screen (PermissionListener) or the map.
    var listener: Any? = null
    var callback: Any? = null
    // The lock connected now: its mac, or null.
    var connectedMac: String? = null

    /** Connects to the lock of the bike (mac, name) and opens it. */
    fun open(mac: String?, name: String?) {
        connectedMac = mac
        (listener as? PermissionListener)?.onFinishRequested()
    }

    /** Drops the lock connection. */
    fun release() {
        connectedMac = null
    }

    // The map's unlock of a released bike: the lock's mac and the bike's name, show connects and
    // opens it, dismiss drops the connection.
    var mac: String? = null
    var vehicleName: String? = null

    fun show(activity: android.app.Activity) = open(mac, vehicleName)

    fun dismiss() = release()

    companion object {
        private val instance = StationMapListener()

        @JvmStatic
        fun getInstance(): StationMapListener = instance

        @JvmStatic
        fun create(): StationMapListener = instance
    }
}
