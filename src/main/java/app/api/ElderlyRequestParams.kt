/*
 * Exposes entries of map as read-only properties keyed by property name.
 */
package app.api

class ElderlyRequestParams(val map: Map<String, String>) {
    /**
     * A missing key makes the property read throw NoSuchElementException.
     */
    val elderlyCode by map
    val imei by map
    val userToken by map
    val globalid by map
    val latitude by map
    val longitude by map
}
