package app.provider

import app.presenter.RequestPresenter2
import f2.di.AppComponentBuilder

/** Builds the debit presenter (ws25/ws42) of a payment screen from its component. */
object DebitPresenterFactory {
    @JvmStatic
    fun provide(component: AppComponentBuilder): RequestPresenter2 = component.debitPresenter()

    @JvmStatic
    fun create(component: AppComponentBuilder): RequestPresenter2 = component.debitPresenter()
}
