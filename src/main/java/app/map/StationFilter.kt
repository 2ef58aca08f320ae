package app.map

/**
 * What the station markers show as their label, in MapFragment.refreshStationMarkers' order:
 * station number, free spots, bikes, electric bikes.
 */
enum class StationFilter {
    FILTER_BY_STATIONS, FILTER_BY_POSITIONS, FILTER_BY_BIKES, FILTER_BY_ELETRIC
}
