/*
 * Holds one monetary value and its display texts as parsed from JSON, and can be passed between
 * Android components as a Parcelable. Gson fills each property from the JSON key named in its
 * annotation, and Parcelize writes and reads every constructor property.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so a no-argument constructor exists. Keys missing from the JSON
 * keep these defaults, while an explicit JSON null gives null. The var fields can be changed after
 * parsing.
 */
@Parcelize
data class Value(
    @SerializedName("currencyText") val currencyText: String? = "",
    @SerializedName("value") val value: Double? = 0.0,
    @SerializedName("valueLabel") val valueLabel: String? = "",
    @SerializedName("paymentSlip") val paymentSlip: Boolean = true,
    @SerializedName("creditToken") val creditToken: String? = "",
    @SerializedName("tachado") var tachado: Boolean = false,
    @SerializedName("discountLabel") var discountLabel: String? = "",
    @SerializedName("totalLabel") var totalLabel: String? = "",
    @SerializedName("paymentSlipText") var paymentSlipText: String? = "",
    @SerializedName("paymentSlipValue") var paymentSlipValue: Double? = 0.0,
    @SerializedName("obmeRixText") var obmeRixText: String? = "",
    @SerializedName("pixText") var pixText: String? = "",
    @SerializedName("valueText") var valueText: String? = "",
    @SerializedName("descriptionText") var descriptionText: String? = ""
) : Parcelable
