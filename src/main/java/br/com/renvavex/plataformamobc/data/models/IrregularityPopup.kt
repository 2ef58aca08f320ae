package br.com.renvavex.plataformamobc.data.models

import A7.b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Unlike the other fields, irregularity defaults to null, so a popup built from defaults has no
 * Irregularity. Omitted text fields default to empty strings.
 */
@Parcelize
data class IrregularityPopup(
    @b_2("buttonAccepted")
    val buttonAccepted: String? = "",
    @b_2("buttonDenied")
    val buttonDenied: String? = "",
    @b_2("detailText")
    val detailText: String? = "",
    @b_2("irregularityText")
    val irregularityText: String? = "",
    @b_2("paymentOption")
    val paymentOption: ArrayList<PaymentOption>? = arrayListOf(),
    @b_2("subtitle")
    val subtitle: String? = "",
    @b_2("title")
    val title: String? = "",
    @b_2("totalValue")
    val totalValue: String? = "",
    @b_2("totalValueByVehicle")
    val totalValueByVehicle: String? = "",
    @b_2("urlImage")
    val urlImage: String? = "",
    @b_2("cancelButtonLabel")
    val cancelButtonLabel: String? = "",
    @b_2("irregularity")
    val irregularity: Irregularity? = null,
) : Parcelable
