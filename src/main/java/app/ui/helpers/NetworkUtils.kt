package app.ui.helpers

/** The network and error-message helpers, called under this name by the payment screens: TimerUtils holds them. */
typealias NetworkUtils = TimerUtils
