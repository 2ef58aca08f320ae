/*
 * Runs one of several map refresh jobs on the map fragment, chosen by the action given at
 * construction. Action 0 finds the nearest and the selected station in the stored station list and
 * redraws their markers with labelled icons. Actions 1 to 6 each plot one marker category from the
 * stored map plot data, and any other action calls loadKmlForType. Each job reads the fragment's
 * preferences and skips its work when the data it checks is null.
 */
package app.map

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import android.util.Log
import app.map.FilterType

class MapUpdateTask(
    val fragment: MapFragment,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // Refresh the icons of the two station markers
                val prefs = fragment.preferences
                // Markers are fetched by the index of their station in the stations list, so
                // markers2 must stay in the same order as that list.
                val zoneMarkersList = fragment.markers2

                // A null station response skips the whole refresh without logging, whereas
                // failures inside the try below are logged.
                val allStations = prefs.stations.response?.stations
                if (allStations != null) {
                    val locationZones = allStations

                    // A station matches only when both number and stationId equal the nearest
                    // station's, and -1 means no match. For example, a list holding number 7 with
                    // stationId 3 matches a nearest station of 7 and 3 but not one of 7 and 4.
                    val nearestStationIndex = locationZones.indexOfFirst { station ->
                        station.number == fragment.nearestStation?.number &&
                                station.stationId == fragment.nearestStation?.stationId
                    }
                    val selectedIndex = locationZones.indexOfFirst { station ->
                        station.number == fragment.selectedStation?.number &&
                                station.stationId == fragment.selectedStation?.stationId
                    }

                    try {
                        // When the nearest station is not in the list, the selected index is used
                        // instead, so both variables hold one marker. That marker is set twice and
                        // ends with the selected icon. An index of -1 here or below throws, and
                        // the catch leaves both icons unchanged.
                        val nearestMarker = zoneMarkersList[if (nearestStationIndex != -1) nearestStationIndex else selectedIndex]
                        val selectedMarker = zoneMarkersList[selectedIndex]

                        // The marker label depends on menuIconRes: number, availableSpot or
                        // bikeQuantity, and any other value uses number. The last argument is true
                        // for the selected marker in every branch.
                        when (fragment.menuIconRes) {
                            // This branch labels the markers with the station number.
                            2131231476 -> {
                                nearestMarker.setIcon(
                                    if (fragment.nearestStation != null)
                                        StationMarkers.labelIcon(fragment.requireActivity(), fragment.nearestStation, fragment.nearestStation?.number.toString(), false)
                                            ?.let { BitmapDescriptorFactory.fromBitmap(it) }
                                    else null
                                )
                                // This branch forces selectedStation with !!, so a null
                                // selectedStation throws here and the catch logs it, after the
                                // nearest icon has already been set.
                                selectedMarker.setIcon(
                                    StationMarkers.labelIcon(fragment.requireActivity(), fragment.selectedStation!!, fragment.selectedStation!!.number.toString(), true)
                                        ?.let { BitmapDescriptorFactory.fromBitmap(it) }
                                )
                            }

                            // This branch labels the markers with availableSpot. A null count is
                            // turned into the text "null" by toString.
                            2131231475 -> {
                                nearestMarker.setIcon(
                                    if (fragment.nearestStation != null)
                                        StationMarkers.labelIcon(fragment.requireActivity(), fragment.nearestStation, fragment.nearestStation?.availableSpot.toString(), false)
                                            ?.let { BitmapDescriptorFactory.fromBitmap(it) }
                                    else null
                                )
                                // A null selectedStation passes null to setIcon rather than
                                // throwing, unlike the number branch.
                                selectedMarker.setIcon(
                                    if (fragment.selectedStation != null)
                                        StationMarkers.labelIcon(fragment.requireActivity(), fragment.selectedStation, fragment.selectedStation?.availableSpot.toString(), true)
                                            ?.let { BitmapDescriptorFactory.fromBitmap(it) }
                                    else null
                                )
                            }

                            // This branch labels the markers with bikeQuantity.
                            2131231477 -> {
                                nearestMarker.setIcon(
                                    if (fragment.nearestStation != null)
                                        StationMarkers.labelIcon(fragment.requireActivity(), fragment.nearestStation, fragment.nearestStation?.bikeQuantity.toString(), false)
                                            ?.let { BitmapDescriptorFactory.fromBitmap(it) }
                                    else null
                                )
                                selectedMarker.setIcon(
                                    if (fragment.selectedStation != null)
                                        StationMarkers.labelIcon(fragment.requireActivity(), fragment.selectedStation, fragment.selectedStation?.bikeQuantity.toString(), true)
                                            ?.let { BitmapDescriptorFactory.fromBitmap(it) }
                                    else null
                                )
                            }

                            else -> {
                                nearestMarker.setIcon(
                                    if (fragment.nearestStation != null)
                                        StationMarkers.labelIcon(fragment.requireActivity(), fragment.nearestStation, fragment.nearestStation?.number.toString(), false)
                                            ?.let { BitmapDescriptorFactory.fromBitmap(it) }
                                    else null
                                )
                                selectedMarker.setIcon(
                                    if (fragment.selectedStation != null)
                                        StationMarkers.labelIcon(fragment.requireActivity(), fragment.selectedStation, fragment.selectedStation?.number.toString(), true)
                                            ?.let { BitmapDescriptorFactory.fromBitmap(it) }
                                    else null
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Failures are only logged, so a partly applied update can remain, with
                        // the nearest icon changed and the selected one not.
                        Log.e("Error", "Algum erro", e)
                    }
                }
            }

            1 -> { // BIKE
                // Each plotting branch reads its category's markers through the nullable mapPlot
                // chain and hands them to MapMarkerHelper.plotMarkers with a fixed fragment list.
                // A null anywhere in the chain, or a null googleMap, skips plotting.
                val bikeData = fragment.preferences.mapPlot?.plot?.bike
                    ?.markers
                // An empty but non-null marker list still reaches plotMarkers.
                if (bikeData != null) {
                    fragment.googleMap?.let { map ->
                        MapMarkerHelper.plotMarkers(
                            fragment.requireContext(),
                            map,
                            FilterType.BIKE,
                            bikeData,
                            fragment.nearbyList
                        )
                    }
                }
            }

            2 -> { // POS
                // POS markers are plotted with carMarkers as their list.
                val posData = fragment.preferences.mapPlot?.plot?.pos
                    ?.markers
                if (posData != null) {
                    fragment.googleMap?.let { map ->
                        MapMarkerHelper.plotMarkers(fragment.requireContext(), map, FilterType.POS, posData, fragment.carMarkers)
                    }
                }
            }

            3 -> { // STATION
                // Station markers are plotted with positionItems as their list.
                val stationData = fragment.preferences.mapPlot?.plot?.station
                    ?.markers
                if (stationData != null) {
                    fragment.googleMap?.let { map ->
                        MapMarkerHelper.plotMarkers(fragment.requireContext(), map, FilterType.STATIONS, stationData, fragment.positionItems)
                    }
                }
            }

            4 -> { // SENSOR
                // Sensor markers are plotted with routeItems as their list.
                val sensorData = fragment.preferences.mapPlot?.plot?.sensor
                    ?.markers
                if (sensorData != null) {
                    fragment.googleMap?.let { map ->
                        MapMarkerHelper.plotMarkers(fragment.requireContext(), map, FilterType.SENSOR, sensorData, fragment.routeItems)
                    }
                }
            }

            5 -> { // AGENTE
                // Agent markers are plotted with bikeMarkers as their list.
                val agentData = fragment.preferences.mapPlot?.plot?.agent
                    ?.markers
                if (agentData != null) {
                    fragment.googleMap?.let { map ->
                        MapMarkerHelper.plotMarkers(fragment.requireContext(), map, FilterType.AGENTE, agentData, fragment.bikeMarkers)
                    }
                }
            }

            6 -> { // PARQUIMETRO
                // Parking meter markers are plotted with stationMapItems as their list.
                val metersData = fragment.preferences.mapPlot?.plot?.meters
                    ?.markers
                if (metersData != null) {
                    fragment.googleMap?.let { map ->
                        MapMarkerHelper.plotMarkers(fragment.requireContext(), map, FilterType.PARQUIMETRO, metersData, fragment.stationMapItems)
                    }
                }
            }

            else -> {
                // Any action outside 0 to 6, negative values included, passes the fragment's
                // current displayType to loadKmlForType.
                fragment.loadKmlForType(fragment.displayType)
            }
        }
    }
}
