package utils

/** The network and error-message helpers (TimerUtils) under the name the parking confirmation screen imports. */
typealias NetworkUtils = app.ui.helpers.TimerUtils
