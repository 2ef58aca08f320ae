package app.map.listeners

import com.google.android.gms.maps.GoogleMap

/**
 * The map's camera and card pager events: the camera came to rest, a card or a station chosen, the
 * stations refreshed.
 */
interface CameraChangeListener : GoogleMap.OnCameraIdleListener {
    fun onMarkerSelected(position: Int, zoom: Float)

    fun onStationSelected(index: Int)

    fun onRefresh(orientation: Boolean)
}
