package vehicles

/** The argument keys of the vehicle screens and dialogs. */
object VehicleKeys {
    // The vehicle a dialog is about (RemoveVehicleDialog's argument).
    const val VEHICLE = "vehicle"
}
