/*
 * Pairs global and subscription timestamp strings as two plain values.
 */
package fingerprint

data class Timestamp(val global: String, val subscription: String)
