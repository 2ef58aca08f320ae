package br.com.renvavex.plataformamobc.data.models

import A7.b_2
import android.os.Parcelable
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

@Parcelize
data class CytaDor(
    @b_2("stationStatus")
    val stationStatus: String? = null,

    @b_2("stationId")
    val stationId: Int? = null,

    @b_2("stationCapacity")
    val stationCapacity: Int? = null,

    @b_2("name")
    val name: String? = null,

    @b_2("distance")
    val distance: String? = null,

    @b_2("longitude")
    val longitude: Double? = null,

    @b_2("projectId")
    val projectId: Int? = null,

    @b_2("meterDistance")
    val meterDistance: Double? = null,

    @b_2("latitude")
    val latitude: Double? = null,

    @b_2("isFavoriteStation")
    val isFavoriteStation: Boolean? = null,

    @b_2("childrensStation")
    val childrensStation: Boolean? = null,

    @b_2("bikeQuantity")
    val bikeQuantity: Int? = null,

    @b_2("number")
    val number: Int? = 0,

    @b_2("bikeMaintenanceQuantity")
    val bikeMaintenanceQuantity: Int? = null,

    @b_2("availableSpot")
    val availableSpot: Int? = null,

    @b_2("availableSpotKids")
    val availableSpotKids: Int? = null,

    @b_2("availableSpotNormal")
    val availableSpotNormal: Int? = null,

    @b_2("position")
    val position: ArrayList<Position>? = null,

    @b_2("address")
    val address: String? = null,

    @b_2("stationColor")
    val stationColor: StationColor? = null,

    @b_2("bikeEletricaQuantity")
    val bikeEletricaQuantity: Int? = null,

    @b_2("bikeClassicQuantity")
    val bikeClassicQuantity: Int? = null,

    @b_2("stationTypeId")
    val stationTypeId: Int? = null,

    @b_2("bikeKidsQuantity")
    val bikeKidsQuantity: Int? = null,

    @b_2("popup")
    val popup: Popup? = null
) : Parcelable
