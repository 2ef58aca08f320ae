/*
 * Holds one irregularity response as a Parcelable, so it can be passed between Android components,
 * with Gson mapping each JSON key named in @SerializedName onto its property.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable but defaults to a non-null empty value, such as an empty string, an
 * empty list or a new Layout() and Vehicle(); the key TotalQuantity starts with a capital letter,
 * unlike the others.
 */
@Parcelize
data class IrregularityNew(
    @SerializedName("TotalQuantity")
    val totalQuantity: Int? = 0,
    @SerializedName("irregularityToken")
    val irregularityToken: String? = "",
    @SerializedName("layout")
    val layout: Layout? = Layout(),
    @SerializedName("paymentOption")
    val paymentOption: ArrayList<PaymentOption>? = arrayListOf(),
    @SerializedName("valueString")
    val valueString: String? = "",
    @SerializedName("vehicle")
    val vehicle: Vehicle? = Vehicle()
) : Parcelable
