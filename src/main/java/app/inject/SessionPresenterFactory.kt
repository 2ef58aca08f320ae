package app.inject

import session.PresenterSession

/** Builds the gateway session a payment screen renews its requests with. */
object SessionPresenterFactory {
    @JvmStatic
    fun provide(module: Any?): PresenterSession = PresenterSession()
}
