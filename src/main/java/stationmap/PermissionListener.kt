package stationmap

/**
 * The QR unlock screen as the bike's lock connection (StationMapListener) and the permission
 * results drive it: a refused permission asks again with its reason, an opened lock ends the
 * screen, a dropped connection starts the scanner again.
 */
interface PermissionListener {
    fun onPermissionRationale(perms: List<String>)

    fun onFinishRequested()

    fun onStopScanning()
}
