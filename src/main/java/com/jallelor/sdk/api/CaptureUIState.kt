package com.jallelor.sdk.api

/**
 * A singleton, so its toString is always "JalleLorUIState [CaptureUIState]".
 */
internal object CaptureUIState : JalleLor.UIState()
