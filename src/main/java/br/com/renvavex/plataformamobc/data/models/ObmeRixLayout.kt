package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import json.JsonField
import kotlinx.parcelize.Parcelize

/**
 * Every label is nullable but defaults to an empty string, so callers must handle both null and
 * blank text. The fields are mutable vars.
 */
@Parcelize
data class ObmeRixLayout(
    @JsonField("backButtonLabel") var backButtonLabel: String? = "",
    @JsonField("buttonLabel") var buttonLabel: String? = "",
    @JsonField("description") var description: String? = "",
    @JsonField("expirationLabel") var expirationLabel: String? = "",
    @JsonField("imgURL") var imgURL: String? = "",
    @JsonField("paymentHistoryLabel") var paymentHistoryLabel: String? = "",
    @JsonField("subtitle") var subtitle: String? = "",
    @JsonField("title") var title: String? = "",
    @JsonField("valueLabel") var valueLabel: String? = "",
) : Parcelable
