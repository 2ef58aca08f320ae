package app.model.enums

/**
 * Whether the station the map acts on is being reserved or shown as available (MapFragment's
 * reserveStation).
 */
enum class BikeStatus {
    AVAILABLE, RESERVED
}
