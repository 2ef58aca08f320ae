/*
 * Gson model for a new-password reply, made of an "erro" string and a "NewPasswordResponse"
 * payload carrying an error plus CPF and cellphone layouts.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutCPF
import br.com.renvavex.plataformamobc.data.models.LayoutCellphone
import com.google.gson.annotations.SerializedName

class NewPasswordResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("NewPasswordResponse")
    var response: NewPasswordResponse = NewPasswordResponse()

    /**
     * Each field is a val that defaults to a fresh object, so it stays non-null unless the JSON
     * sets it to null.
     */
    data class NewPasswordResponse(
        @SerializedName("error")
        val error: ErrorMessage? = ErrorMessage(),
        @SerializedName("layoutCPF")
        val layoutCPF: LayoutCPF? = LayoutCPF(),
        @SerializedName("layoutCellphone")
        val layoutCellphone: LayoutCellphone? = LayoutCellphone()
    )
}
