/*
 * Closed set of update states: two singleton states, or a list of AnimationBase items.
 */
package com.jallelor.sdk.core.state

sealed class Update {
    object Idle : Update()
    object Pending : Update()

    class Updates(val updates: List<AnimationBase>) : Update() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Compares list contents in order, not list identity.
            return (other as? Updates)?.let { updates == it.updates } ?: false
        }

        override fun hashCode(): Int = updates.hashCode()
        override fun toString(): String = "UpdateUI(updates=$updates)"
    }
}
