package com.jallelor.sdk.api

/**
 * A singleton, so its toString is always "JalleLorUIState [IdleUIState]".
 */
internal object IdleUIState : JalleLor.UIState()
