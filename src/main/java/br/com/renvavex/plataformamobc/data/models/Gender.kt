/*
 * Holds a code and description pair compared by value, using hand-written equality, hashing and
 * display text.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField

class Gender(
    @field:JsonField("code")
    var code: String? = "",
    @field:JsonField("description")
    var description: String? = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Gender) return false
        if (code != other.code) return false
        if (description != other.description) return false

        return true
    }

    /**
     * Combines both fields with the multiplier 31 and treats null as 0, which keeps equal
     * instances hashing alike.
     */
    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    /**
     * A null description prints as "null".
     */
    override fun toString(): String {
        return description.toString()
    }
}
