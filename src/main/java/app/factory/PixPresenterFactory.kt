package app.factory

import app.presenter.RequestPresenter
import f2.di.AppComponentBuilder

/** Builds the PIX presenter (ws66) of a payment screen from its component. */
object PixPresenterFactory {
    @JvmStatic
    fun provide(component: AppComponentBuilder): RequestPresenter = component.pixPresenter()

    @JvmStatic
    fun create(component: AppComponentBuilder): RequestPresenter = component.pixPresenter()
}
