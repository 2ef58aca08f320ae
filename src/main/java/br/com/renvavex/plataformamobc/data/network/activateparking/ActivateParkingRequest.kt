package br.com.renvavex.plataformamobc.data.network.activateparking

/** The parking activation forms (ActivateParkingApi); [params] holds each field under its key. */
class ActivateParkingRequest {

    /** ws20: ends the active parking named by the fields (usage token, user). */
    class DeactivateParkingRequest(val params: Map<String, String>)
}
