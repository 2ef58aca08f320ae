package io.caf.sdk.common.analytics.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**This model stores the data about the caf analytics event
 **/
@Serializable
data class CafAnalyticsEvent(
    val userId: String,
    val event: String,
    val properties: JsonElement
)
