package app.buyrate.handlers

import android.content.Context
import android.util.Log
import app.base.BaseActivity
import app.analytics.DummyMediaDrm as LoginModel
import app.callback.BaseCallback
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse

/**
 * Handles the parking-options reply. A non-empty gateway erro takes precedence, then the body's
 * error, and only a clean reply reaches the view.
 */
class ParkingOptionCallback(
    val model: LoginModel,
    val presenter: RequestPresenter2,
    activity: BaseActivity,
    val errorMessage: ErrorMessage
) : BaseCallback<ParkingOptionResponse>() {
    val context: Context = activity

    /**
     * presenter.getContext() must implement ParkingView, or the casts below throw.
     */
    override fun onNext(response: ParkingOptionResponse) {
        val erro: String? = response.erro
        if (erro?.isNotEmpty() == true) {
            LoginModel.handleReleaseMessage(model, erro, presenter)
            return
        }
        var error: ErrorMessage? = response.getResponse()?.getError()
        // A missing response or error block becomes a default ErrorMessage, so isError can be read
        // directly.
        error = error ?: ErrorMessage()
        if (error.isError) {
            presenter.handleError(error)
            return
        }
        (presenter.getContext() as ParkingView).onOverlayUpdate(
            false
        )
        (presenter.getContext() as ParkingView)
            .onParkingOptionsLoaded(response)
    }

    override fun onError(ex: Throwable) {
        Log.e("LoginModel", "Error ", ex)
        LoginModel.handleRequestError(model, context, ex, errorMessage, presenter)
    }

    override fun onComplete() {}
}
