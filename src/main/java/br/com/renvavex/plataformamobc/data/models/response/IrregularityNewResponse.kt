package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentOption

class IrregularityNewResponse {

    @A7.b_2("erro")
    var erro: String? = null

    /**
     * Inside this class the name means the nested data class, so this builds an empty nested
     * instance; the outer class here would recurse without end.
     */
    @A7.b_2("IrregularityResponse")
    var data: IrregularityNewResponse = IrregularityNewResponse()

    /**
     * Every field has a default, so the no-argument call above compiles; lists and strings start
     * empty, not null.
     */
    data class IrregularityNewResponse constructor(
        @A7.b_2("hasIrregularity")
        var hasIrregularity: Boolean? = false,
        @A7.b_2("irregularities")
        var irregularities: ArrayList<IrregularityNew>? = arrayListOf(),
        @A7.b_2("TotalQuantity")
        var totalQuantity: String? = "",
        @A7.b_2("irregularityToken")
        var irregularityToken: String? = "",
        @A7.b_2("layout")
        var layout: Layout? = Layout(),
        @A7.b_2("paymentOption")
        var paymentOption: ArrayList<PaymentOption>? = arrayListOf(),
        @A7.b_2("valueString")
        var valueString: String? = ""
    ) : RootResponse()

}
