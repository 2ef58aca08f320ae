package io.caf.sdk.common.analytics.util

import java.util.Base64
import org.json.JSONObject

/**
 * Escaped because split with a regex treats a bare dot as any character.
 */
private const val REGEX_DELIMITER = "\\."
private const val ISSUER_ID = "iss"

// The client ID is the issuer claim in the token's payload part.
fun getClientIdFromMobileToken(mobileToken: String): String {
    // A token with fewer than two parts, invalid Base64url or unparsable claims gives an empty
    // string.
    return (try {
        val jwtParts = mobileToken.split(REGEX_DELIMITER.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(jwtParts[1])))
        if (claims.has(ISSUER_ID)) claims.get(ISSUER_ID) else ""
    } catch (e: Throwable) {
        ""
    }) as String
}
