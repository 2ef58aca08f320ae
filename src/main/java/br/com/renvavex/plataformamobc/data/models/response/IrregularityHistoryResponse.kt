/*
 * Maps the irregularity history reply: an error text under "erro" and, under
 * "IrregularityHistoryResponse", a payload exposed through the field named data.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import com.google.gson.annotations.SerializedName

class IrregularityHistoryResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("IrregularityHistoryResponse")
    var data: IrregularityHistoryResponse? = IrregularityHistoryResponse()

    /**
     * The defaults are false, an empty list and an empty string, so a missing key gives an empty
     * result rather than null.
     */
    data class IrregularityHistoryResponse(
        @SerializedName("hasIrregularity")
        var hasIrregularity: Boolean? = false,
        @SerializedName("irregularitiesList")
        var irregularitiesList: ArrayList<IrregularityHistory>? = ArrayList(),
        @SerializedName("screenTitle")
        var screenTitle: String? = "",
    ) : RootResponse()
}
