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

    /** A record built with its alarm time first: plate, alarm time, minutes ahead, active. */
    constructor(licensePlate: String, timestamp: Long, count: Int, paused: Boolean) : this(licensePlate, paused, count) {
        this.timestamp = timestamp
    }
}
