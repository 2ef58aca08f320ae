/*
 * Describes one station as Gson reads it from JSON and as it travels between Android components
 * through a Parcel. Each @SerializedName pins a property to its JSON key, so a property can be
 * renamed without changing the wire format. Every property is nullable, so a missing key or a JSON
 * null yields null rather than failing.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

@Parcelize
data class CytaDor(
    @SerializedName("stationStatus")
    val stationStatus: String? = null,

    @SerializedName("stationId")
    val stationId: Int? = null,

    @SerializedName("stationCapacity")
    val stationCapacity: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("distance")
    val distance: String? = null,

    @SerializedName("longitude")
    val longitude: Double? = null,

    @SerializedName("projectId")
    val projectId: Int? = null,

    @SerializedName("meterDistance")
    val meterDistance: Double? = null,

    @SerializedName("latitude")
    val latitude: Double? = null,

    @SerializedName("isFavoriteStation")
    val isFavoriteStation: Boolean? = null,

    @SerializedName("childrensStation")
    val childrensStation: Boolean? = null,

    @SerializedName("bikeQuantity")
    val bikeQuantity: Int? = null,

    @SerializedName("number")
    val number: Int? = 0,

    @SerializedName("bikeMaintenanceQuantity")
    val bikeMaintenanceQuantity: Int? = null,

    @SerializedName("availableSpot")
    val availableSpot: Int? = null,

    @SerializedName("availableSpotKids")
    val availableSpotKids: Int? = null,

    @SerializedName("availableSpotNormal")
    val availableSpotNormal: Int? = null,

    @SerializedName("position")
    val position: ArrayList<Position>? = null,

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("stationColor")
    val stationColor: StationColor? = null,

    @SerializedName("bikeEletricaQuantity")
    val bikeEletricaQuantity: Int? = null,

    @SerializedName("bikeClassicQuantity")
    val bikeClassicQuantity: Int? = null,

    @SerializedName("stationTypeId")
    val stationTypeId: Int? = null,

    @SerializedName("bikeKidsQuantity")
    val bikeKidsQuantity: Int? = null,

    @SerializedName("popup")
    val popup: Popup? = null
) : Parcelable
