package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Irregularity
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentOption

class IrregularityResponse {

    @A7.b_2("erro")
    var erro: String? = null

    /**
     * This names the nested class below, not the outer one, so the default does not recurse.
     */
    @A7.b_2("IrregularityResponse")
    var response: IrregularityResponse = IrregularityResponse()

    /**
     * Unlike IrregularityNewResponse's nested class, every field here defaults to null, so each
     * needs a null check.
     */
    data class IrregularityResponse(
        @A7.b_2("irregularity")
        var irregularity: Irregularity? = null,
        @A7.b_2("layout")
        var layout: Layout? = null,
        @A7.b_2("paymentOption")
        var paymentOption: ArrayList<PaymentOption>? = null
    ) : RootResponse()
}
