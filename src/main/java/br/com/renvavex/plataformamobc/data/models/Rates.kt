/*
 * Groups the rate, ticket and payment option lists that are read together from one JSON object;
 * each list stays null when its key is missing.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The JSON key "paymentOption" fills paymentOptions.
 */
@Parcelize
data class Rates(
        @SerializedName("zaeRates")
        var zaeRates: ArrayList<Rate>? = null,

        @SerializedName("bikeRates")
        var bikeRates: ArrayList<Rate>? = null,

        @SerializedName("tickets")
        var tickets: ArrayList<Ticket>? = null,

        @SerializedName("paymentOption")
        var paymentOptions: ArrayList<PaymentOption>? = null
) : Parcelable
