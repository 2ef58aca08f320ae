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

    /** The vehicle card's form: plate, alarm on or off, alarm time. */
    constructor(plate: String, isActive: Boolean, timeToAlarm: Long = 0L) : this(plate, timeToAlarm, 0, isActive)

    // The card reads the record under these names: on (paused), alarm time, minutes ahead.
    val plate: String get() = licensePlate
    val isActive: Boolean get() = paused
    val timeToAlarm: Long get() = timestamp
    val code: Int get() = count
}
