/*
 * Carries a prompt's optional visual and audible text, with equality and hashing based on both
 * strings so prompts with equal texts match in sets and maps.
 */
package com.jallelor.sdk.core.defaults

class PromptMessage(
    val visualText: String?,
    val audibleText: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromptMessage) return false
        return visualText == other.visualText && audibleText == other.audibleText
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so two prompts with both texts null each hash to 31*0+0 = 0.
        var result = visualText?.hashCode() ?: 0
        result = 31 * result + (audibleText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PromptMessage(visual=$visualText, audible=$audibleText)"
    }
}
