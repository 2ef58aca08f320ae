/*
 * Compares error bodies by their ordered list of entries, relying on each entry's own equals and
 * hashCode.
 */
package caf.http

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ## CafHttpErrors
 *
 * HTTP error body, read from its `_errors` field.
 *
 */
@Serializable
@SerialName("io.caf.sdk.common.http.data.model.CafHttpErrors")
public class CafHttpErrors(
    @SerialName("_errors")
    val errors: List<CafHttpErrorResponse>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CafHttpErrors) return false

        if (errors != other.errors) return false

        return true
    }

    /**
     * Hashing only the list keeps this consistent with equals, which also checks only the list.
     */
    override fun hashCode(): Int = errors.hashCode()

    override fun toString(): String = "CafHttpErrors(errors=$errors)"
}
