package request

/** A new vehicle of the user: its plate, whether the plate is Brazilian, its type and the user's tokens. */
class VehicleRequest(val params: Map<String, String>)
