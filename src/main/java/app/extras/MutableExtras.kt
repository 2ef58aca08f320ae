/*
 * A writable Extras that starts with the entries of initialExtras, after which set stores or
 * overwrites one value per key.
 */
package app.extras

class MutableExtras(initialExtras: Extras = EmptyExtras) : Extras() {
	init {
		map.putAll(initialExtras.map)
	}

	override operator fun get(key: ExtrasKey): Any? = map[key]

	operator fun set(key: ExtrasKey, value: Any?) {
		map[key] = value
	}
}
