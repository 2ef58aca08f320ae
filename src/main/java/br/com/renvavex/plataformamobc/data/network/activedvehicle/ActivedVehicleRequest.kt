package br.com.renvavex.plataformamobc.data.network.activedvehicle

/** The active-vehicle forms (ActivedVehicleApi); [params] holds each field under its key. */
class ActivedVehicleRequest {

    /** ws13: the user's active vehicles, tickets and map data. */
    class VehicleRequest(val params: Map<String, String>)

    /** ws44: the rating of a finished trip. */
    class RatingRequest(val params: Map<String, String>)
}
