package com.jallelor.sdk.core.state

import app.error2.RequestHandler
import com.jallelor.sdk.api.JalleLor

/**
 * Receives what a session shows: each UI state, and the request that ends the session.
 */
interface DisplayInfo {
    fun end(request: RequestHandler)

    fun onUiState(state: JalleLor.UIState)
}
