/*
 * Pairs a session with its UI state as one value, equal whenever both parts are equal.
 */
package com.jallelor.sdk.core.cache

import com.jallelor.sdk.api.JalleLor

class SessionUiState(
    val session: JalleLor.Session,
    val uiState: JalleLor.UIState
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionUiState) return false
        return this.session == other.session && this.uiState == other.uiState
    }

    /**
     * Combines both hashes with multiplier 31, so pairs that equals treats as equal also hash
     * alike.
     */
    override fun hashCode(): Int = 31*session.hashCode() + uiState.hashCode()

    override fun toString(): String = "SessionUIState(session=$session, state=$uiState)"
}
