/*
 * Exposes an enum's entries array as a read-only list. Membership and index lookups use an
 * element's ordinal as a direct array index instead of scanning.
 */
package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.enums.EnumEntries

class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) : AbstractList<T>(), Serializable, EnumEntries<T> {

    override fun contains(element: T): Boolean {
        // Using extension to avoid instantiating iterator
        return entries.getOrNull(element.ordinal) === element
    }

    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // If the ordinal is out of range, or that slot holds a different object (for example a
        // constant of another enum), the result is -1.
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Ordinals are unique, so the first index is also the last.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

}
