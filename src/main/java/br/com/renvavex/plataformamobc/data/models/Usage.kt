package br.com.renvavex.plataformamobc.data.models

import json.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments.
 * myTimer and expirationTime have no JsonField mapping but are still written to the parcel.
 * wapCode and sector are var, and a data class includes them in equals and hashCode, so changing
 * either changes both.
 */
@Parcelize
data class Usage(
    @JsonField("wapCode")
    var wapCode: Int = 0,


    @JsonField("timeLeft")
    private val timeLeft: Int = 0,


    @JsonField("timer_subtitle")
    val timer_subtitle: String? = "",

    @JsonField("time")
    val time: String? = "",


    @JsonField("parkingDescription")
    val parkingDescription: String? = "",


    @JsonField("parkingType")
    val parkingType: String? = "",


    @JsonField("situationFlag")
    private val situationFlag: Int = 0,


    @JsonField("ruleTime")
    private val ruleTime: Int = 0,


    @JsonField("price")
    private val price: Double = 0.0,


    @JsonField("longitude")
    val longitude: Double? = 0.0,


    @JsonField("latitude")
    val latitude: Double = 0.0,


    @JsonField("expiration")
    private val expiration: String? = "",


    @JsonField("enableDisable")
    val enableDisable: Boolean = false,

    @JsonField("created")
    private val created: String? = "",


    @JsonField("cardCode")
    val cardCode: String? = "",


    @JsonField("isIncreasing")
    val isIncreasing: Boolean? = null,


    @JsonField("timer")
    val timer: Long = 0,


    @JsonField("actived")
    val actived: Boolean = false,


    @JsonField("renewal")
    val renewal: Boolean = false,


    @JsonField("usageToken")
    val usageToken: String? = "",


    val myTimer: Long = 0,
    val expirationTime: Long = 0,
    @JsonField("jorneyStatus")
    val jorneyStatus: Int = 0,
    @JsonField("sector")
    var sector: Sectors? = null,
    // The rate the running parking was bought with (a renewal picks it again).
    @JsonField("rateId")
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
