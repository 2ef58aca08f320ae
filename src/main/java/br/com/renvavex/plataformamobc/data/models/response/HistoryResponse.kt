/*
 * Maps the history reply: an error text under "erro" and, under "HistoryResponse", a payload with
 * a footer text plus usage and purchase history lists.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import com.google.gson.annotations.SerializedName

class HistoryResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("HistoryResponse")
    var response: HistoryResponse? = HistoryResponse()

    /**
     * All three fields default to null rather than to empty lists, so any key the JSON leaves out
     * reads as null.
     */
    data class HistoryResponse(
        @SerializedName("footerText")
        var footerText: String? = null,
        @SerializedName("usageHistory")
        var usageHistory: ArrayList<UsageHistory>? = null,
        @SerializedName("purchaseHistory")
        var purchaseHistory: ArrayList<PurchaseHistory>? = null
    ) : RootResponse()
}
