package faceliveness

import kotlinx.serialization.Serializable

/**
 * Uses FaceLivenessResultSerializer, which leaves out the default false.
 */
@Serializable(with = FaceLivenessResultSerializer::class)
data class CafFaceLivenessJalleLorResult(
    val executeFaceAuth: Boolean? = false
) {
    // Used by the serializer: when the field was not read, it falls back to false.
    constructor(seen: Int, executeFaceAuth: Boolean?) : this(if ((seen and 1) == 0) false else executeFaceAuth)
}
