/*
 * Holds two required strings. The serializer builds it through the secondary constructor, which
 * throws a missing-field error unless the seen mask has both bits set.
 */
@file:OptIn(InternalSerializationApi::class)

package session

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.throwMissingFieldException

data class SessionUserParameters(
    val personId: String,
    val userId: String
) {
    // Used by the serializer: fails unless both fields were read
    constructor(personId: String?, seen: Int, userId: String?) : this(
        personId.also {
            // For example, seen = 1 means only personId was read, and 1 and 3 = 1, not 3, so this
            // throws.
            if (3 != (seen and 3)) {
                throwMissingFieldException(seen, 3, SessionUserParametersSerializer.descriptor)
            }
        } as String,
        userId as String
    )

    override fun toString(): String = "CafSessionUserParameters(personId=$personId, userId=$userId)"

    companion object
}
