package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import json.JsonField
import kotlinx.parcelize.Parcelize

/**
 * This matches ObmeRixLayout plus copyButtonPixLabel. Each label is nullable, mutable and defaults
 * to an empty string, so check for both null and blank before display.
 */
@Parcelize
data class PixLayout(
    @JsonField("backButtonLabel") var backButtonLabel: String? = "",
    @JsonField("buttonLabel") var buttonLabel: String? = "",
    @JsonField("copyButtonPixLabel") var copyButtonPixLabel: String? = "",
    @JsonField("description") var description: String? = "",
    @JsonField("expirationLabel") var expirationLabel: String? = "",
    @JsonField("imgURL") var imgURL: String? = "",
    @JsonField("paymentHistoryLabel") var paymentHistoryLabel: String? = "",
    @JsonField("subtitle") var subtitle: String? = "",
    @JsonField("title") var title: String? = "",
    @JsonField("valueLabel") var valueLabel: String? = "",
) : Parcelable
