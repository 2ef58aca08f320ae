package br.com.renvavex.plataformamobc.data.network.vehicle

/** The bike trip forms (VehicleApi); [params] holds each field under its key. */
class VehicleRequest {

    /** ws15: releases a bike outside the allowed area (usage token, user). */
    class SelbeNoOutsideAllowedArea(val params: Map<String, String>)

    /** ws14: finishes the trip (usage token, user, whether the user accepted finishing outside the area). */
    class FinishJorney(val params: Map<String, String>)
}
