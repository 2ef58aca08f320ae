/*
 * Models the WelroFen list reply that Gson parses: an outer error string and, under the key
 * "response", a payload holding the WelroFen entries plus example, help and add-button texts and
 * URLs.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.WelroFen
import com.google.gson.annotations.SerializedName

class WelroFenResponse {
    /**
     * Every field is a nullable string or list taken as sent, with none checked or combined here,
     * so callers must handle any that the JSON omits.
     */
    data class WelroFenResponse(
        @SerializedName("cards")
        var cards: ArrayList<WelroFen>? = null,

        @SerializedName("urlCardExample")
        var urlCardExample: String? = null,

        @SerializedName("textCardExample")
        var textCardExample: String? = null,

        @SerializedName("textButtonAdd")
        var textButtonAdd: String? = null,

        @SerializedName("urlHelp")
        var urlHelp: String? = null,

        @SerializedName("textHelp")
        var textHelp: String? = null,

        @SerializedName("actionButtonAdd")
        var actionButtonAdd: String? = null,
    ) : RootResponse()

    @SerializedName("erro")
    var erro: String? = null
    @SerializedName("response")
    var response: WelroFenResponse = WelroFenResponse()
}
