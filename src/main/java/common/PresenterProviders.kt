package common

import app.presenter.RequestPresenter
import app.presenter.RequestPresenter2
import app.presenter.UserUpdatePresenter
import f2.di.AppComponentBuilder

/** Hands a payment screen the presenters its component builds; the module passed is the component. */
object PresenterProviders {
    @JvmStatic
    fun provideGeneralPaymentPresenter(component: AppComponentBuilder): RequestPresenter = component.generalPaymentPresenter()

    @JvmStatic
    fun providePaymentPresenter(component: AppComponentBuilder): RequestPresenter = component.generalPaymentPresenter()

    @JvmStatic
    fun providePixPresenter(component: AppComponentBuilder): RequestPresenter = component.pixPresenter()

    @JvmStatic
    fun provideDebitPresenter(component: AppComponentBuilder): RequestPresenter2 = component.debitPresenter()

    @JvmStatic
    fun provideUserUpdatePresenter(component: AppComponentBuilder): UserUpdatePresenter = component.userUpdatePresenter()
}
