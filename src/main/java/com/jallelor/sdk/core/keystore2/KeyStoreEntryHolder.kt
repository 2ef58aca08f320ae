/*
 * Wraps any entry object so that holders are equal and hash alike whenever their entries are,
 * using the entry's own equals and hashCode.
 */
package com.jallelor.sdk.core.keystore2

/**
 * Holds a key store entry.
 */
class KeyStoreEntryHolder(
    val entry: Any
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is KeyStoreEntryHolder -> false
            entry == other.entry -> true
            else -> false
        }
    }

    /**
     * Uses the same entry that equals compares, so equal holders give equal hash codes.
     */
    override fun hashCode(): Int {
        return entry.hashCode()
    }

    override fun toString() =
        "KeyStoreEntry(entry=$entry)"
}
