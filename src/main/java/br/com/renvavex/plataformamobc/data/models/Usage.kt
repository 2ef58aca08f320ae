package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments.
 * myTimer and expirationTime have no SerializedName mapping but are still written to the parcel.
 * wapCode and sector are var, and a data class includes them in equals and hashCode, so changing
 * either changes both.
 */
@Parcelize
data class Usage(
    @SerializedName("wapCode")
    var wapCode: Int = 0,


    @SerializedName("timeLeft")
    private val timeLeft: Int = 0,


    @SerializedName("timer_subtitle")
    val timer_subtitle: String? = "",

    @SerializedName("time")
    val time: String? = "",


    @SerializedName("parkingDescription")
    val parkingDescription: String? = "",


    @SerializedName("parkingType")
    val parkingType: String? = "",


    @SerializedName("situationFlag")
    private val situationFlag: Int = 0,


    @SerializedName("ruleTime")
    private val ruleTime: Int = 0,


    @SerializedName("price")
    private val price: Double = 0.0,


    @SerializedName("longitude")
    val longitude: Double? = 0.0,


    @SerializedName("latitude")
    val latitude: Double = 0.0,


    @SerializedName("expiration")
    private val expiration: String? = "",


    @SerializedName("enableDisable")
    val enableDisable: Boolean = false,

    @SerializedName("created")
    private val created: String? = "",


    @SerializedName("cardCode")
    val cardCode: String? = "",


    @SerializedName("isIncreasing")
    val isIncreasing: Boolean? = null,


    @SerializedName("timer")
    val timer: Long = 0,


    @SerializedName("actived")
    val actived: Boolean = false,


    @SerializedName("renewal")
    val renewal: Boolean = false,


    @SerializedName("usageToken")
    val usageToken: String? = "",


    val myTimer: Long = 0,
    val expirationTime: Long = 0,
    @SerializedName("jorneyStatus")
    val jorneyStatus: Int = 0,
    @SerializedName("sector")
    var sector: Sectors? = null,
    // The rate the running parking was bought with (a renewal picks it again).
    @SerializedName("rateId")
    val rateId: String? = null,
) : Parcelable {
    // The vehicle cards read the usage's state under these names.
    val isActive: Boolean get() = actived
    val journeyStatus: Int get() = jorneyStatus
    val canDeactivate: Boolean get() = enableDisable
    val isCountUp: Boolean? get() = isIncreasing
    val seconds: Long get() = timer
    val isAutoRenew: Boolean? get() = renewal
    // The card's status line is the timer subtitle.
    val statusText: String? get() = timer_subtitle
}
