/*
 * Wraps station history: an error string and a StationHistory payload that starts as a
 * default-built instance.
 */
package br.com.renvavex.plataformamobc.data.models.response

class StationHistoryResponse {
    @field:JsonKey.JsonField("erro")
    var erro: String? = null
        private set

    @field:JsonKey.JsonField("StationHistoryResponse")
    val response: StationHistory = StationHistory()
}
