package br.com.renvavex.plataformamobc.data.network.parkingOption

/** The parking forms (ParkingApi); [params] holds each field under its key. */
class ParkingRequest {

    /** ws48: the parking at the user's position. */
    class GetParkingRequest(val params: Map<String, String>)

    /** ws64: the parking of one sector. */
    class GetParkBySectorRequest(val params: Map<String, String>)
}
