/*
 * Exposes usageToken and imei from the given map; reading a missing key throws.
 */
package app.request2

internal class ParameterMap(val map: Map<String, String>) {
    private val usageToken: String by map
    private val imei: String by map
}
