/*
 * Gson model for a single-irregularity reply, made of an "erro" string beside a payload under
 * "IrregularityResponse" holding one irregularity, its layout and its payment options.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Irregularity
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import com.google.gson.annotations.SerializedName

class IrregularityResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("IrregularityResponse")
    var response: IrregularityResponse = IrregularityResponse()

    /**
     * Unlike the list variant, every field here defaults to null, so callers must null-check each
     * one.
     */
    data class IrregularityResponse(
        @SerializedName("irregularity")
        var irregularity: Irregularity? = null,
        @SerializedName("layout")
        var layout: Layout? = null,
        @SerializedName("paymentOption")
        var paymentOption: ArrayList<PaymentOption>? = null
    ) : RootResponse()
}
