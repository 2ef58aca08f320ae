/*
 * Pairs a new integer with an optional previous one, equal and hashed by both.
 */
package com.jallelor.sdk.core.state

class Mode(
        val newValue: Int,
        val oldValue: Int?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other as? Mode)?.let { newValue == it.newValue && oldValue == it.oldValue } ?: false
    }

    override fun hashCode(): Int {
        var result = newValue
        // A null oldValue hashes like 0, so (5, null) and (5, 0) collide yet differ.
        result = 31 * result + (oldValue ?: 0)
        return result
    }

    override fun toString(): String = "switch(new=$newValue, do=$oldValue)"
}
