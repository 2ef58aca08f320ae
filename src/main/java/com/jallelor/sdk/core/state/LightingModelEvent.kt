/*
 * Defines a closed set of events: a failure carrying a throwable, two payload-free states, and an
 * exposure-lock change. The two cases that carry data compare and hash by their single field, so
 * events with equal payloads are treated as equal.
 */
package com.jallelor.sdk.core.state

sealed class LightingModelEvent {

    class Failure(
        val throwable: Throwable
    ) : LightingModelEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false
            // Two failures are equal only when their throwables are equal under the throwable's
            // own equals.
            return throwable == other.throwable
        }

        override fun hashCode(): Int {
            return throwable.hashCode()
        }

        override fun toString(): String {
            return "LightingModelError(throwable=$throwable)"
        }
    }

    /**
     * Done and Idle are singletons, so identity equality is enough.
     */
    object Done : LightingModelEvent()

    object Idle : LightingModelEvent()

    class ExposureLocked(
        val locked: Boolean
    ) : LightingModelEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExposureLocked) return false
            return locked == other.locked
        }

        // A locked state hashes to 1, an unlocked one to 0.
        override fun hashCode(): Int {
            return if (locked) 1 else 0
        }

        override fun toString(): String {
            return "SetExposureLocked(locked=$locked)"
        }
    }
}
