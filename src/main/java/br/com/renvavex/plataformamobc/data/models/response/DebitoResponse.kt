/*
 * Maps the debit reply: an error text under "erro" and, under "debitUrlResponse", a payload
 * holding one url string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class DebitoResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("debitUrlResponse")
    var response: DebitoResponse? = DebitoResponse()

    data class DebitoResponse(
        @SerializedName("url")
        var url: String? = null
    ) : RootResponse()
}
