/*
 * Holds a layout's text labels and image URL. Gson reads them from JSON by the given key names,
 * and the class travels between Android components as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is a nullable, mutable String that defaults to empty. A label can therefore be null,
 * blank or changed after parsing.
 */
@Parcelize
data class ObmeRixLayout(
    @SerializedName("backButtonLabel") var backButtonLabel: String? = "",
    @SerializedName("buttonLabel") var buttonLabel: String? = "",
    @SerializedName("description") var description: String? = "",
    @SerializedName("expirationLabel") var expirationLabel: String? = "",
    @SerializedName("imgURL") var imgURL: String? = "",
    @SerializedName("paymentHistoryLabel") var paymentHistoryLabel: String? = "",
    @SerializedName("subtitle") var subtitle: String? = "",
    @SerializedName("title") var title: String? = "",
    @SerializedName("valueLabel") var valueLabel: String? = "",
) : Parcelable
