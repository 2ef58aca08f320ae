/*
 * Holds three session strings in one HashMap, and each property delegates to that map, so reading
 * or setting a property reads or writes its entry.
 */
package app.auth2

import java.util.HashMap

class UserSession(
    userToken: String,
    globalId: String,
    inboxToken: String
) {
    /**
     * Keys are the property names taken from the callable references, which are the keys the map
     * delegates below look up.
     */
    @JvmField
    val values: HashMap<String, String> = hashMapOf(
        Pair(UserSession::userToken.name, userToken),
        Pair(UserSession::globalId.name, globalId),
        Pair(UserSession::inboxToken.name, inboxToken)
    )

    var userToken: String by values
    var globalId: String by values
    var inboxToken: String by values
}
