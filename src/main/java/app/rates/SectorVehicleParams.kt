package app.rates

/**
 * Each property reads and writes the params entry of the same name.
 */
class SectorVehicleParams(
    userToken: String,
    globalId: String,
    sectorToken: String,
    vehicleToken: String
) {
    // Request fields keyed by property name; the properties below read and write through it
    val params = hashMapOf(
        "userToken" to userToken,
        "globalId" to globalId,
        "sectorToken" to sectorToken,
        "vehicleToken" to vehicleToken
    )

    /**
     * Renaming a property without its map key makes the getter throw.
     */
    var userToken: String by params
    var globalId: String by params
    var sectorToken: String by params
    var vehicleToken: String by params
}
