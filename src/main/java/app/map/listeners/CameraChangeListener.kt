package app.map.listeners

/** The map's card pager and refresh events: a card or a station chosen, the stations refreshed. */
interface CameraChangeListener {
    fun onMarkerSelected(position: Int, zoom: Float)

    fun onStationSelected(index: Int)

    fun onRefresh(orientation: Boolean)
}
