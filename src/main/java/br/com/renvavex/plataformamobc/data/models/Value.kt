package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import json.JsonField
import kotlinx.parcelize.Parcelize

/**
 * Nullable fields fall back to empty text or 0.0 only when omitted, and an explicit null stays
 * null. The var fields count in equals and hashCode, so changing them changes equality.
 */
@Parcelize
data class Value(
    @JsonField("currencyText") val currencyText: String? = "",
    @JsonField("value") val value: Double? = 0.0,
    @JsonField("valueLabel") val valueLabel: String? = "",
    @JsonField("paymentSlip") val paymentSlip: Boolean = true,
    @JsonField("creditToken") val creditToken: String? = "",
    @JsonField("tachado") var tachado: Boolean = false,
    @JsonField("discountLabel") var discountLabel: String? = "",
    @JsonField("totalLabel") var totalLabel: String? = "",
    @JsonField("paymentSlipText") var paymentSlipText: String? = "",
    @JsonField("paymentSlipValue") var paymentSlipValue: Double? = 0.0,
    @JsonField("obmeRixText") var obmeRixText: String? = "",
    @JsonField("pixText") var pixText: String? = "",
    @JsonField("valueText") var valueText: String? = "",
    @JsonField("descriptionText") var descriptionText: String? = ""
) : Parcelable
