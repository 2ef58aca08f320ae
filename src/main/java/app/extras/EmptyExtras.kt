/*
 * An Extras with no entries, where every get yields null whatever the key.
 */
package app.extras

object EmptyExtras : Extras() {
	override operator fun get(key: ExtrasKey): Any? = null
}
