package br.com.renvavex.plataformamobc.data.models.response

class StationInsertProblemResponse {

    @field:JsonKey.JsonField("erro")
    var erro: String? = null
        private set

    /**
     * Defaults to a fresh instance, so response is never null when the key is absent.
     */
    @field:JsonKey.JsonField("StationInsertProblemResponse")
    var response: StationInsertProblemResponse? = StationInsertProblemResponse()
        private set

    /** The report payload: the server's message and error block. */
    class StationInsertProblemResponse : RootResponse()
}
