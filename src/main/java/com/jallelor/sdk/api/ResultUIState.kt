package com.jallelor.sdk.api

/**
 * A singleton, so its toString is always "JalleLorUIState [ResultUIState]".
 */
internal object ResultUIState : JalleLor.UIState()
