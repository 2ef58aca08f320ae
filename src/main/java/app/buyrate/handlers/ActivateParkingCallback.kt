package app.buyrate.handlers

import android.content.Context
import android.util.Log
import app.base.BaseActivity
import app.analytics.DummyMediaDrm as LoginModel
import app.callback.BaseCallback
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse

/**
 * Handles the activate-parking reply. A non-empty gateway erro wins over the body's error, and
 * only a reply with neither reaches the view.
 */
class ActivateParkingCallback(
    val model: LoginModel,
    val presenter: RequestPresenter2,
    activity: BaseActivity,
    val errorMessage: ErrorMessage
) :
    BaseCallback<ActivateParkingResponse>() {
    val context: Context = activity

    /**
     * presenter.getContext() must implement ParkingView, or the casts below throw.
     */
    override fun onNext(response: ActivateParkingResponse) {
        val erro: String? = response.erro
        if (erro?.isNotEmpty() == true) {
            LoginModel.handleReleaseMessage(model, erro, presenter)
            return
        }
        var error: ErrorMessage? = response.getResponse()?.getError()
        // A missing response or error block becomes a default ErrorMessage, so isError is read
        // without null checks.
        error = error ?: ErrorMessage()
        if (error.isError) {
            presenter.handleError(error)
            return
        }
        (presenter.getContext() as ParkingView).onOverlayUpdate(
            false
        )
        (presenter.getContext() as ParkingView).onParkingActivated(
            response
        )
    }

    override fun onError(ex: Throwable) {
        Log.e("LoginModel", "Error ", ex)
        LoginModel.handleRequestError(model, context, ex, errorMessage, presenter)
    }

    /**
     * Nothing to do here, since success and failure are both handled in onNext and onError.
     */
    override fun onComplete() {}
}
