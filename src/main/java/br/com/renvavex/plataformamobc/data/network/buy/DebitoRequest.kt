package br.com.renvavex.plataformamobc.data.network.buy

import app.debit.DebitForm

/** The debit forms (DebitApi); [params] holds each field under its key. */
class DebitoRequest {

    /** ws42: the bank's debit page for a product (an irregularity, an open debt) paid with a payment option. */
    class GetDebitoUrlRequest(userToken: String, globalId: String, registerToken: String, irregularityToken: String) {
        val params = hashMapOf("userToken" to userToken, "globalid" to globalId, "paymentToken" to registerToken,
            "productToken" to irregularityToken)
    }

    /** ws25: a debit purchase of [value] in credits with a card. */
    class GetDebitoRequest(value: String, cardToken: String, discountToken: String, authorization: String, ticket: String,
                           productCodeToken: String) : DebitForm {
        override val params = hashMapOf("value" to value, "cardToken" to cardToken, "globalid" to discountToken,
            "userToken" to authorization, "ticket" to ticket, "productToken" to productCodeToken)
    }
}
