/*
 * Holds one rate, read by Gson from a JSON object and passed between Android components as a
 * Parcelable. Every property is nullable and defaults to null, so a key missing from the JSON
 * leaves its property null, and callers must check each one. The properties are var, so a holder
 * can change a rate after parsing. A rate can hold further rates through extraRates, which are
 * read and parcelled by the same rules.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code only from the primary constructor's properties, so a new field
 * must go there to survive parcelling. The JSON keys "Id" and "paymentOption" differ from the
 * property names id and paymentOptions, so a property can be renamed, but its key must stay
 * matched to the JSON.
 */
@Parcelize
data class Rate(
        @SerializedName("type")
        var type: String? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("subtitle")
        var subtitle: String? = null,

        @SerializedName("rateToken")
        var rateToken: String? = null,

        @SerializedName("priceValue")
        var priceValue: Double? = null,

        @SerializedName("priceCZAD")
        var priceCZAD: String? = null,

        @SerializedName("price")
        var price: String? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("isTransportationCard")
        var isTransportationCard: Boolean? = null,

        @SerializedName("childrenTicket")
        var childrenTicket: Boolean? = null,

        @SerializedName("defaultValue")
        var defaultValue: Boolean? = null,

        @SerializedName("defaultRate")
        var defaultRate: Boolean? = null,

        @SerializedName("Id")
        var id: String? = null,

        @SerializedName("help")
        var help: String? = null,

        @SerializedName("discountLabel")
        var discountLabel: String? = null,

        @SerializedName("timeLabel")
        var timeLabel: String? = null,

        @SerializedName("totalLabel")
        var totalLabel: String? = null,

        @SerializedName("obs")
        var obs: String? = null,

        @SerializedName("qtyCad")
        var qtyCad: Int? = null,

        @SerializedName("tachado")
        var tachado: Boolean? = null,

        @SerializedName("extraRates")
        var extraRates: ArrayList<Rate>? = null,

        @SerializedName("paymentOption")
        var paymentOptions: ArrayList<PaymentOption>? = null,

        // The purchase screens' prices by payment method: by card, before the discount, in credits.
        @SerializedName("totalCard")
        var totalCard: String? = null,

        @SerializedName("originalValue")
        var originalValue: String? = null,

        @SerializedName("totalCredit")
        var totalCredit: String? = null,

        // The parking time the rate buys, as a renewal matches it against the usage's time.
        @SerializedName("duration")
        var duration: Int? = null
) : Parcelable
