package app.util

import app.analytics.CameraSupport
import app.analytics.CompositeHandler
import app.presenter.RequestPresenter2

/** The component module's presenter provider: the same presenter provideScheduler builds, without the preferences. */
object ViewUtils {
    @JvmStatic
    fun providePresenter(module: CameraSupport?): RequestPresenter2 {
        module!! // only checks that the module is set
        return RequestPresenter2(CompositeHandler(5))
    }
}
