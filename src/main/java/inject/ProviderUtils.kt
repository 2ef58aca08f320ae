package inject

import session.PresenterSession

/** What the component's modules provide, taken from the module a screen's component holds. */
object ProviderUtils {

    /** The gateway session a screen's presenter renews its requests with. */
    @JvmStatic
    fun provide(module: Any?): PresenterSession = PresenterSession()
}
