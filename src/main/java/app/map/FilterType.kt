package app.map

/**
 * The map's filter layers; MapFragment.applyFilter shows or hides the markers of one layer.
 */
enum class FilterType {
    KML, PARQUIMETRO, AGENTE, BIKE, STATIONS, POS, SENSOR
}
