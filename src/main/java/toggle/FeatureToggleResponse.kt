package toggle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A feature_toggle document: {"fields": {"enabled": {"booleanValue": true}}}.
 */
@Serializable
data class FeatureToggleResponse(val fields: Fields) {
    @Serializable
    data class Fields(val enabled: BooleanField)

    @Serializable
    data class BooleanField(@SerialName("booleanValue") val value: Boolean)
}
