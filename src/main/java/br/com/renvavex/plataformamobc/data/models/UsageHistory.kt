/*
 * Holds one past usage record, with its times, price, vehicle or bike details, origin and
 * destination stations and receipt link, read from JSON keys named by Gson's SerializedName and
 * passed between Android components as a Parcelable. Every field is nullable and has a default,
 * mostly an empty string, zero or false, and the station objects default to null. Because every
 * parameter has a default, Kotlin gives the class a no-argument constructor, so Gson can build it
 * and keys missing from the JSON keep those defaults.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The class is plain rather than a data class, so equals and hashCode compare identity, and two
 * records with the same id are not equal. Parcelize writes every constructor property into the
 * parcel, the private ones such as status, polyline and paymentOption included, even though no
 * code here reads them.
 */
@Parcelize
class UsageHistory(

    @SerializedName("activationCode")
    val activationCode: String? = "",

    @SerializedName("bikeNumber")
    val bikeNumber: String? = "",

    @SerializedName("cadQty")
    val cadQty: String? = "",

    @SerializedName("canRate")
    private val canRate: Boolean? = false,

    @SerializedName("code")
    val code: String? = "",

    @SerializedName("date")
    val date: String? = "",

    @SerializedName("description")
    val description: String? = "",

    @SerializedName("destinationDate")
    val destinationDate: String? = "",

    @SerializedName("destinationStation")
    val destinationStation: DestinationStation? = null,

    @SerializedName("endTime")
    val endTime: String? = "",

    @SerializedName("id")
    val id: Long? = 0,

    @SerializedName("latitude")
    private val latitude: String? = "",

    @SerializedName("location")
    private val location: String? = "",

    @SerializedName("longitude")
    private val longitude: String? = "",

    @SerializedName("originDate")
    val originDate: String? = "",

    @SerializedName("originStation")
    val originStation: OriginStation? = null,

    @SerializedName("paymentOption")
    private val paymentOption: String? = "",

    @SerializedName("plate")
    val plate: String? = "",

    @SerializedName("polyline")
    private val polyline: String? = "",

    @SerializedName("price")
    val price: String? = "",

    @SerializedName("rating")
    val rating: Int? = 0,

    @SerializedName("receiptButtonLabel")
    val receiptButtonLabel: String? = "",

    @SerializedName("receiptUrl")
    val receiptUrl: String? = "",

    @SerializedName("startTime")
    val startTime: String? = "",

    @SerializedName("status")
    private val status: String? = "",

    @SerializedName("ticketNumber")
    val ticketNumber: String? = "",

    @SerializedName("time")
    val time: String? = "",

    @SerializedName("tokenHistory")
    val tokenHistory: String? = "",

    @SerializedName("type")
    private val type: Int? = 0,

    @SerializedName("usageTime")
    val usageTime: String? = "",

    @SerializedName("validReceipt")
    val validReceipt: Boolean? = false,

    @SerializedName("vehicleType")
    val vehicleType: String? = "",

    @SerializedName("distance")
    val distance: String? = "",

    @SerializedName("co2")
    val co2: String? = "",
) : Parcelable
