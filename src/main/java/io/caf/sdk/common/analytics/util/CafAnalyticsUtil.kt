package io.caf.sdk.common.analytics.util

import java.util.Random
import java.util.UUID

/**
 * Utility class for analytics-related operations.
 * This class provides a method to generate session IDs.
 */
object CafAnalyticsUtil {

    /**
     * Generates a session ID from the current time, the client ID in the mobile token, the person ID
     * and a random number, as a name-based UUID.
     * @param mobileToken The mobile token containing client ID.
     * @param personId The person ID to be used in session ID generation.
     * @return A unique session ID as a string.
     */
    @JvmStatic
    fun generateSessionId(
        mobileToken: String,
        personId: String
    ): String {
        // The two timestamps and the random int make each call give a new name-based (MD5) UUID,
        // even for the same token and person; an unparsable token adds an empty client ID.
        return UUID.nameUUIDFromBytes(("${System.currentTimeMillis()}${getClientIdFromMobileToken(mobileToken)}$personId" +
                "${System.currentTimeMillis()}${Random().nextInt()}").toByteArray()).toString()
    }
}
