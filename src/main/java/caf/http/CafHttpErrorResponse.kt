/*
 * Holds one error entry decoded from a serialized body under the given serial name, with value
 * equality on its property and messages.
 */
package caf.http

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ## CafHttpErrorResponse
 *
 * One entry of an HTTP error body: the affected property and its messages.
 *
 */
@Serializable
@SerialName("io.caf.sdk.common.http.data.model.CafHttpErrorResponse")
public class CafHttpErrorResponse(
    val property: String,
    val messages: List<String>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CafHttpErrorResponse) return false

        if (property != other.property) return false
        // List equality is ordered, so the same messages in a different order make two entries
        // unequal.
        if (messages != other.messages) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines property then messages with 31, matching the two fields equals checks.
        var result = property.hashCode()
        result = 31 * result + messages.hashCode()
        return result
    }

    override fun toString(): String = "CafHttpErrorResponse(property=" +
            "$property, messages=$messages)"
}
