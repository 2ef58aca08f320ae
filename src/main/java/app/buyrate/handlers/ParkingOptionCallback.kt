/*
 * Receives the parking-option reply from an Rx stream and routes it one of three ways. A non-empty
 * erro string goes to LoginModel.onGatewayFailureDummy, an ErrorMessage flagged isError goes to
 * presenter.handleError, and anything else clears the overlay and hands the options to the
 * ParkingView screen. Stream failures are logged and passed, with the stored context, to
 * notifyErrorDummy.
 */
package app.buyrate.handlers

import android.content.Context
import android.util.Log
import app.base.BaseActivity
import app.analytics.DummyMediaDrm as LoginModel
import app.parking.ParkingView
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import io.reactivex.observers.DisposableObserver

class ParkingOptionCallback(
    val model: LoginModel,
    val presenter: RequestPresenter2,
    activity: BaseActivity,
    val errorMessage: ErrorMessage
) : DisposableObserver<ParkingOptionResponse>() {
    val context: Context = activity

    /**
     * presenter.context must implement ParkingView, or the casts below throw.
     */
    override fun onNext(response: ParkingOptionResponse) {
        val erro: String? = response.erro
        if (erro?.isNotEmpty() == true) {
            LoginModel.onGatewayFailureDummy(model, erro, presenter)
            return
        }
        var error: ErrorMessage? = response.response.error
        // A missing error object is replaced by a fresh ErrorMessage, so the same isError test
        // decides both cases.
        error = error ?: ErrorMessage()
        if (error.isError) {
            presenter.handleError(error)
            return
        }
        (presenter.context as ParkingView).onOverlayUpdate(
            false
        )
        (presenter.context as ParkingView)
            .onParkingOptionsLoaded(response)
    }

    override fun onError(ex: Throwable) {
        Log.e("LoginModel", "Error ", ex)
        LoginModel.notifyErrorDummy(model, context, ex, errorMessage, presenter)
    }

    override fun onComplete() {}
}
