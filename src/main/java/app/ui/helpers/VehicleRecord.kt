package app.ui.helpers

class VehicleRecord(
    val licensePlate: String,
    var paused: Boolean = false,
    var count: Int = 0
) {
    /**
     * Not a constructor parameter; it starts at 0.
     */
    var timestamp: Long = 0
}
