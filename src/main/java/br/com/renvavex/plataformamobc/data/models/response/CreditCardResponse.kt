/*
 * Maps the credit card reply: an error text under "erro" and, under "creditCardResponse", a
 * payload whose card list is read from the key "creditCard".
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.CreditCard
import com.google.gson.annotations.SerializedName

class CreditCardResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("creditCardResponse")
    var response: CreditCardResponse? = CreditCardResponse()

    data class CreditCardResponse(
        @SerializedName("creditCard")
        var creditCards: ArrayList<CreditCard>? = null
    ) : RootResponse()
}
