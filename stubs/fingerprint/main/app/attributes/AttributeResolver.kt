// Stands in for the device-fingerprint vendor's request tags (its SDK isn't served): the SDK sends none.
package app.attributes

object AttributeResolver {
    fun resolve(): Map<String, Any> = emptyMap()
}
