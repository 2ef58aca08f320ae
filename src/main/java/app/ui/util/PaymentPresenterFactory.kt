package app.ui.util

import app.presenter.RequestPresenter
import f2.di.AppComponentBuilder

/** Builds the general payment presenter (ws43) of a payment screen from its component. */
object PaymentPresenterFactory {
    @JvmStatic
    fun create(component: AppComponentBuilder): RequestPresenter = component.generalPaymentPresenter()
}
