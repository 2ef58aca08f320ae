package br.com.renvavex.plataformamobc.data.models

import json.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This is a plain class, not a data class, so equals compares identity and there is no copy. Every
 * field is nullable with a default, so readers must handle null as well as the empty value.
 * Private fields are still written to the parcel. Coordinates are strings here, unlike the Double
 * values in Usage. OriginStation and DestinationStation must stay parcelable.
 */
@Parcelize
class UsageHistory(

    @JsonField("activationCode")
    val activationCode: String? = "",

    @JsonField("bikeNumber")
    val bikeNumber: String? = "",

    @JsonField("cadQty")
    val cadQty: String? = "",

    @JsonField("canRate")
    private val canRate: Boolean? = false,

    @JsonField("code")
    val code: String? = "",

    @JsonField("date")
    val date: String? = "",

    @JsonField("description")
    val description: String? = "",

    @JsonField("destinationDate")
    val destinationDate: String? = "",

    @JsonField("destinationStation")
    val destinationStation: DestinationStation? = null,

    @JsonField("endTime")
    val endTime: String? = "",

    @JsonField("id")
    val id: Long? = 0,

    @JsonField("latitude")
    private val latitude: String? = "",

    @JsonField("location")
    private val location: String? = "",

    @JsonField("longitude")
    private val longitude: String? = "",

    @JsonField("originDate")
    val originDate: String? = "",

    @JsonField("originStation")
    val originStation: OriginStation? = null,

    @JsonField("paymentOption")
    private val paymentOption: String? = "",

    @JsonField("plate")
    val plate: String? = "",

    @JsonField("polyline")
    private val polyline: String? = "",

    @JsonField("price")
    val price: String? = "",

    @JsonField("rating")
    val rating: Int? = 0,

    @JsonField("receiptButtonLabel")
    val receiptButtonLabel: String? = "",

    @JsonField("receiptUrl")
    val receiptUrl: String? = "",

    @JsonField("startTime")
    val startTime: String? = "",

    @JsonField("status")
    private val status: String? = "",

    @JsonField("ticketNumber")
    val ticketNumber: String? = "",

    @JsonField("time")
    val time: String? = "",

    @JsonField("tokenHistory")
    val tokenHistory: String? = "",

    @JsonField("type")
    private val type: Int? = 0,

    @JsonField("usageTime")
    val usageTime: String? = "",

    @JsonField("validReceipt")
    val validReceipt: Boolean? = false,

    @JsonField("vehicleType")
    val vehicleType: String? = "",

    @JsonField("distance")
    val distance: String? = "",

    @JsonField("co2")
    val co2: String? = "",
) : Parcelable
