/*
 * Carries station usage history and a footer text, both nullable and defaulting to null, plus the
 * RootResponse common fields.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.UsageHistory

data class StationHistory(
    @field:JsonKey.JsonField("footerText")
    val footerText: String? = null,
    @field:JsonKey.JsonField("usageHistory")
    val usageHistory: ArrayList<UsageHistory>? = null
) : RootResponse()
