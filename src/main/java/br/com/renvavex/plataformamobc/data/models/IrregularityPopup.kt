/*
 * Holds the titles, texts, button labels, image URL, totals and payment options that Gson parses
 * from the JSON keys in @SerializedName, made Parcelable so the whole set can travel between
 * components.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Unlike the other properties, irregularity defaults to null instead of an empty object, so
 * readers must handle its absence; totalValue and totalValueByVehicle are kept as strings, so any
 * arithmetic on them needs parsing first.
 */
@Parcelize
data class IrregularityPopup(
    @SerializedName("buttonAccepted")
    val buttonAccepted: String? = "",
    @SerializedName("buttonDenied")
    val buttonDenied: String? = "",
    @SerializedName("detailText")
    val detailText: String? = "",
    @SerializedName("irregularityText")
    val irregularityText: String? = "",
    @SerializedName("paymentOption")
    val paymentOption: ArrayList<PaymentOption>? = arrayListOf(),
    @SerializedName("subtitle")
    val subtitle: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("totalValue")
    val totalValue: String? = "",
    @SerializedName("totalValueByVehicle")
    val totalValueByVehicle: String? = "",
    @SerializedName("urlImage")
    val urlImage: String? = "",
    @SerializedName("cancelButtonLabel")
    val cancelButtonLabel: String? = "",
    @SerializedName("irregularity")
    val irregularity: Irregularity? = null,
) : Parcelable
