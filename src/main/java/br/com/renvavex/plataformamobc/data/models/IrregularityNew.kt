package br.com.renvavex.plataformamobc.data.models

import A7.b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Defaults apply only to omitted arguments, so an explicit null still arrives and readers must
 * handle it. The "TotalQuantity" key is capitalised.
 */
@Parcelize
data class IrregularityNew(
    @b_2("TotalQuantity")
    val totalQuantity: Int? = 0,
    @b_2("irregularityToken")
    val irregularityToken: String? = "",
    @b_2("layout")
    val layout: Layout? = Layout(),
    @b_2("paymentOption")
    val paymentOption: ArrayList<PaymentOption>? = arrayListOf(),
    @b_2("valueString")
    val valueString: String? = "",
    @b_2("vehicle")
    val vehicle: Vehicle? = Vehicle()
) : Parcelable
