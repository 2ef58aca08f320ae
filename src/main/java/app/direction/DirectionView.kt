/*
 * Map view that builds its DirectionPresenter while it is constructed. The presenter gets an
 * interactor, this view and the context, so DirectionCallback can cast presenter.view back and
 * draw on routeListener.
 */
package app.direction

import android.content.Context
import f2.di.AppComponentBuilder
import mapviews.BaseMapView
import modules.ActivityModule
import presenters.DirectionPresenter
import app.map.MapFragment
import disposables.DisposableBag

class DirectionView(context: Context, val routeListener: MapFragment) :
    BaseMapView(context) {

    lateinit var directionPresenter: DirectionPresenter

    init {
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(host)
        componentBuilder.build().provideContext()
        // This first presenter is replaced before construction ends, so the one built below is the
        // one kept.
        directionPresenter = DirectionPresenter(0).apply {
            disposables = DisposableBag(0)
        }
        val interactor = DirectionInteractor()
        val presenter = DirectionPresenter(0)
        presenter.disposables = DisposableBag(0)
        presenter.interactor = interactor
        directionPresenter = presenter
        // DirectionCallback casts this back to DirectionView to reach routeListener.
        presenter.view = this
        directionPresenter.context = context
    }
}
