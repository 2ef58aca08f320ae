/*
 * Carries twelve nullable string labels mapped from JSON keys, each defaulting to an empty string,
 * and writes them to a Parcel one after another in declaration order.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator

/**
 * As a data class, its equality and copy cover all twelve properties, and because they are vars, a
 * label changed after parsing is the one that gets parcelled.
 */
data class PaymentHistoryLayout(
    @JsonField("NumberLabel")
    var numberLabel: String? = "",
    @JsonField("backButtonLabel")
    var backButtonLabel: String? = "",
    @JsonField("copyButtonLabel")
    var copyButtonLabel: String? = "",
    @JsonField("copyButtonPixLabel")
    var copyButtonPixLabel: String? = "",
    @JsonField("dateLabel")
    var dateLabel: String? = "",
    @JsonField("openPurchasesLabel")
    var openPurchasesLabel: String? = "",
    @JsonField("paidPurchasesLabel")
    var paidPurchasesLabel: String? = "",
    @JsonField("receiptButtonLabel")
    var receiptButtonLabel: String? = "",
    @JsonField("shareButtonLabel")
    var shareButtonLabel: String? = "",
    @JsonField("statusLabel")
    var statusLabel: String? = "",
    @JsonField("title")
    var title: String? = "",
    @JsonField("valueLabel")
    var valueLabel: String? = ""
) : Parcelable {

    /**
     * writeString accepts null, so no presence markers are needed here; the reading side must take
     * the strings back in exactly this order, or labels land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(numberLabel)
        parcel.writeString(backButtonLabel)
        parcel.writeString(copyButtonLabel)
        parcel.writeString(copyButtonPixLabel)
        parcel.writeString(dateLabel)
        parcel.writeString(openPurchasesLabel)
        parcel.writeString(paidPurchasesLabel)
        parcel.writeString(receiptButtonLabel)
        parcel.writeString(shareButtonLabel)
        parcel.writeString(statusLabel)
        parcel.writeString(title)
        parcel.writeString(valueLabel)
    }

    /**
     * Returns 0 because no property holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // Shared creator; the index selects this model type.
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentHistoryLayout> = ModelParcelCreator(11)
    }
}
