package presenters

import android.content.Context
import app.direction.DirectionCallback
import app.direction.DirectionInteractor
import app.direction.DirectionView
import app.payment.WalkingRouteParams
import app.ui.helpers.AppUiHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import disposables.DisposableBag
import kotlin.jvm.internal.Ref

/**
 * Presenter of the walking route on the map: fetchDirections asks the backend for the route
 * between two points and DirectionCallback draws it on the view's map or shows the error.
 */
class DirectionPresenter(val kind: Int) {
    lateinit var disposables: DisposableBag
    lateinit var interactor: DirectionInteractor
    var view: Any? = null
    lateinit var context: Context

    fun fetchDirections(params: WalkingRouteParams) {
        val errorHolder = Ref.ObjectRef<ErrorMessage>()
        errorHolder.element = ErrorMessage()
        val observer = DirectionCallback(this, errorHolder, context)
        interactor.getDirections(context, params).subscribe(observer)
        disposables.add(observer)
    }

    // Errors of the route request go to the map screen's error dialog.
    fun showError(error: ErrorMessage) {
        val activity = (view as DirectionView).routeListener.activity ?: return
        AppUiHelper.createDefaultErrorDialog(activity, error).show()
    }
}
