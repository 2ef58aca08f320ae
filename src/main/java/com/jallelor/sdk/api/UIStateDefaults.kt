package com.jallelor.sdk.api

/** The UI state a session starts in. */
internal object UIStateDefaults {
    @JvmField
    val INITIAL: JalleLor.UIState = IdleUIState
}
