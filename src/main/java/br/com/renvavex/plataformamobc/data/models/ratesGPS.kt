/*
 * Describes one rate option: display texts, a rate token, a price as a Double and as strings, and
 * flags for transportation card and defaults.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Unlike the nullable text fields, priceValue, the three flags and Id are non-nullable and default
 * to 0.0, false and an empty string.
 */
@Parcelize
data class ratesGPS(

    @JsonField("type")
    var type: String? = "",

    @JsonField("title")
    var title: String? = "",

    @JsonField("subtitle")
    var subtitle: String? = "",

    @JsonField("rateToken")
    var rateToken: String? = "",

    @JsonField("priceValue")
    var priceValue: Double = 0.0,

    @JsonField("priceCZAD")
    var priceCZAD: String? = "",

    @JsonField("price")
    var price: String? = "",

    @JsonField("description")
    var description: String? = "",

    @JsonField("isTransportationCard")
    var isTransportationCard: Boolean = false,

    @JsonField("defaultValue")
    var defaultValue: Boolean = false,

    @JsonField("defaultRate")
    var defaultRate: Boolean = false,

    @JsonField("Id")
    var Id: String = "",

) : Parcelable
