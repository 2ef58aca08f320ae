package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * This matches ObmeRixLayout plus copyButtonPixLabel. Each label is nullable, mutable and defaults
 * to an empty string, so check for both null and blank before display.
 */
@Parcelize
data class PixLayout(
    @SerializedName("backButtonLabel") var backButtonLabel: String? = "",
    @SerializedName("buttonLabel") var buttonLabel: String? = "",
    @SerializedName("copyButtonPixLabel") var copyButtonPixLabel: String? = "",
    @SerializedName("description") var description: String? = "",
    @SerializedName("expirationLabel") var expirationLabel: String? = "",
    @SerializedName("imgURL") var imgURL: String? = "",
    @SerializedName("paymentHistoryLabel") var paymentHistoryLabel: String? = "",
    @SerializedName("subtitle") var subtitle: String? = "",
    @SerializedName("title") var title: String? = "",
    @SerializedName("valueLabel") var valueLabel: String? = "",
) : Parcelable
