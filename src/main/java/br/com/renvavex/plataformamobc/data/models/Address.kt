package br.com.renvavex.plataformamobc.data.models

import A7.JsonKey

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Text fields are nullable but default to empty strings. isAddressValidated has no default, so
 * every caller must pass it.
 */
@Parcelize
data class Address (
    @JsonKey("zipcode")
    var zipcode: String? = "",

    @JsonKey("address")
    var address: String? = "",

    @JsonKey("district")
    var district: String? = "",

    @JsonKey("city")
    var city: String? = "",

    @JsonKey("state")
    var state: String? = "",

    @JsonKey("number")
    var number: String? = "",

    @JsonKey("additionalInformation")
    var additionalInformation: String? = "",

    @JsonKey("isAddressValidated")
    val isAddressValidated: Boolean
) : Parcelable
