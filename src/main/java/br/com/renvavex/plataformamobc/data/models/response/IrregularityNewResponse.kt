/*
 * Gson model for an irregularity lookup reply, made of an "erro" string and a payload under
 * "IrregularityResponse" that is parsed into the nested data class. Each payload field has a
 * default, so keys missing from the reply leave false, empty lists or empty strings instead of
 * null.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import com.google.gson.annotations.SerializedName

class IrregularityNewResponse {

    @SerializedName("erro")
    var erro: String? = null

    /**
     * The type here is the nested data class, which shadows the outer class inside its body, so
     * data starts as an all-default payload rather than null.
     */
    @SerializedName("IrregularityResponse")
    var data: IrregularityNewResponse = IrregularityNewResponse()

    data class IrregularityNewResponse constructor(
        @SerializedName("hasIrregularity")
        var hasIrregularity: Boolean? = false,
        @SerializedName("irregularities")
        var irregularities: ArrayList<IrregularityNew>? = arrayListOf(),
        @SerializedName("TotalQuantity")
        var totalQuantity: String? = "",
        @SerializedName("irregularityToken")
        var irregularityToken: String? = "",
        @SerializedName("layout")
        var layout: Layout? = Layout(),
        @SerializedName("paymentOption")
        var paymentOption: ArrayList<PaymentOption>? = arrayListOf(),
        @SerializedName("valueString")
        var valueString: String? = ""
    ) : RootResponse()

}
