/*
 * Wraps a purchase history reply: an error string and a nested payload whose purchase list is
 * declared non-null and starts empty.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PurchaseHistory

class StationPurchaseHistoryResponse {

    @field:JsonKey.JsonField("erro")
    var erro: String? = null
        private set

    /**
     * Inside the outer class this name means the nested type, so response holds the payload rather
     * than another envelope.
     */
    @field:JsonKey.JsonField("StationPurchaseHistoryResponse")
    var response: StationPurchaseHistoryResponse = StationPurchaseHistoryResponse()
        private set

    data class StationPurchaseHistoryResponse(
        @field:JsonKey.JsonField("purchaseHistory")
        val purchaseHistories: ArrayList<PurchaseHistory> = ArrayList()
    ) : RootResponse()
}
