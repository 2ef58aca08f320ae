package app.map

import com.google.android.gms.maps.GoogleMap

/** The map screen and its map, as the camera and map-click listeners (MapListenerStub) read them. */
class MapEventHandler(val fragment: MapFragment, val map: GoogleMap)
