package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * Holds the fields shared by each payload type that extends it: the public server message and
 * error block, plus private contact, timing, version and timestamp strings. String fields default
 * to empty strings and error to null.
 */
open class RootResponse(
    @field:JsonKey.JsonField("whatsapp")
    private val whatsapp: String? = "",
    @field:JsonKey.JsonField("startTime")
    private val startTime: String? = "",
    @field:JsonKey.JsonField("serverTime")
    private val serverTime: String? = "",
    @field:JsonKey.JsonField("message")
    val message: String? = "",
    @field:JsonKey.JsonField("error")
    val error: ErrorMessage? = null,
    @field:JsonKey.JsonField("endTime")
    private val endTime: String? = "",
    @field:JsonKey.JsonField("appVersion")
    private val appVersion: String? = "",
    @field:JsonKey.JsonField("timeStamp")
    private val timeStamp: String? = ""
)
