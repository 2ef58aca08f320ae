package app.map

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.Pino
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.maps.android.heatmaps.HeatmapTileProvider
import com.google.maps.android.heatmaps.WeightedLatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Camera moves and the plotting of the map's filter layers (the pins of MapPlot's sections).
 */
object MapMarkerHelper {

    /** Animates the camera to the position at the zoom level. */
    fun zoomTo(map: GoogleMap, position: LatLng, zoom: Float) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoom))
    }

    /** Moves the camera to the position at the zoom level at once. */
    fun moveCamera(map: GoogleMap, position: LatLng, zoom: Float) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom))
    }

    /**
     * Adds one marker per pin that has coordinates, coloured by layer, and keeps the markers in
     * [into] so the layer can be hidden later.
     */
    fun plotMarkers(context: Context, map: GoogleMap, type: FilterType, pins: List<Pino>, into: MutableList<Any?>) {
        val hue = when (type) {
            FilterType.BIKE -> BitmapDescriptorFactory.HUE_GREEN
            FilterType.STATIONS -> BitmapDescriptorFactory.HUE_AZURE
            FilterType.POS -> BitmapDescriptorFactory.HUE_VIOLET
            FilterType.AGENTE -> BitmapDescriptorFactory.HUE_ORANGE
            FilterType.PARQUIMETRO -> BitmapDescriptorFactory.HUE_YELLOW
            FilterType.SENSOR -> BitmapDescriptorFactory.HUE_CYAN
            FilterType.KML -> BitmapDescriptorFactory.HUE_RED
        }
        for (pin in pins) {
            val latitude = pin.latitude ?: continue
            val longitude = pin.longitude ?: continue
            val options = MarkerOptions()
                .position(LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.defaultMarker(hue))
            map.addMarker(options)?.let { into.add(it) }
        }
    }

    /**
     * Draws the heat map points, weighted by their intensity, as a tile overlay; no points, no
     * overlay.
     */
    fun addHeatMap(context: Context, map: GoogleMap, points: List<HeatMap>): TileOverlay? {
        val weighted = points.mapNotNull { point ->
            val latitude = point.latitude ?: return@mapNotNull null
            val longitude = point.longitude ?: return@mapNotNull null
            WeightedLatLng(LatLng(latitude, longitude), point.intensity ?: 1.0)
        }
        if (weighted.isEmpty()) return null
        val provider = HeatmapTileProvider.Builder().weightedData(weighted).build()
        return map.addTileOverlay(TileOverlayOptions().tileProvider(provider))
    }
}
