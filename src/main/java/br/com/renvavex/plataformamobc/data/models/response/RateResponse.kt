/*
 * Wraps a rate reply: an error string plus a nested payload of rates and payment options that
 * extends RootResponse, with both setters private to the class.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rates

class RateResponse {

    @field:JsonKey.JsonField("erro")
    var erro: String? = null
        private set

    /**
     * Inside the outer class the name RateResponse resolves to the nested data class, so this
     * holds the payload, not another envelope.
     */
    @field:JsonKey.JsonField("RateResponse")
    var response: RateResponse = RateResponse()
        private set

    /**
     * Constructor defaults are an empty Rates and an empty list rather than null.
     */
    data class RateResponse(
        @field:JsonKey.JsonField("rates")
        val rates: Rates? = Rates(),
        @field:JsonKey.JsonField("paymentOption")
        val paymentOptions: ArrayList<PaymentOption>? = ArrayList()
    ) : RootResponse()
}
