/*
 * Parcelable postal address read from JSON by Gson; its text fields are nullable and default to
 * empty strings.
 */
package br.com.renvavex.plataformamobc.data.models


import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * isAddressValidated has no default, so Kotlin makes no no-arg constructor and Gson builds
 * instances without it; text fields missing from the JSON then stay null, not empty.
 */
@Parcelize
data class Address (
    @SerializedName("zipcode")
    var zipcode: String? = "",

    @SerializedName("address")
    var address: String? = "",

    @SerializedName("district")
    var district: String? = "",

    @SerializedName("city")
    var city: String? = "",

    @SerializedName("state")
    var state: String? = "",

    @SerializedName("number")
    var number: String? = "",

    @SerializedName("additionalInformation")
    var additionalInformation: String? = "",

    @SerializedName("isAddressValidated")
    val isAddressValidated: Boolean
) : Parcelable
