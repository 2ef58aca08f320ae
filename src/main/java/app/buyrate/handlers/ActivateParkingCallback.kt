package app.buyrate.handlers

import android.content.Context
import android.util.Log
import app.analytics.CameraSupport
import app.analytics.DummyMediaDrm as LoginModel
import app.parking.ParkingView
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import io.reactivex.observers.DisposableObserver

/**
 * Handles the activate-parking reply. A non-empty gateway erro wins over the body's error, and
 * only a reply with neither reaches the view.
 */
class ActivateParkingCallback(
    val model: LoginModel,
    val presenter: RequestPresenter2,
    activity: Context,
    val errorMessage: ErrorMessage
) :
    DisposableObserver<ActivateParkingResponse>() {
    val context: Context = activity

    /** Kind 14's form (activate and deactivate parking): its interactor and context; the reply is handled the same way. */
    constructor(model: CameraSupport, presenter: RequestPresenter2, context: Context, errorMessage: ErrorMessage) :
        this(LoginModel(), presenter, context, errorMessage)

    /**
     * The reply goes to presenter.context when it is a ParkingView, else through presenter.onResponse.
     */
    override fun onNext(response: ActivateParkingResponse) {
        val erro: String? = response.erro
        if (erro?.isNotEmpty() == true) {
            LoginModel.onGatewayFailureDummy(model, erro, presenter)
            return
        }
        var error: ErrorMessage? = response.response.error
        // A missing response or error block becomes a default ErrorMessage, so isError is read
        // without null checks.
        error = error ?: ErrorMessage()
        if (error.isError) {
            presenter.handleError(error)
            return
        }
        // A ParkingView context hears the reply itself; otherwise kind 14's onResponse hands it to
        // the ActivateParkingView in pendingRequest.
        val screen = presenter.context
        if (screen !is ParkingView) {
            presenter.onResponse(response)
            return
        }
        screen.onOverlayUpdate(
            false
        )
        screen.onParkingActivated(
            response
        )
    }

    override fun onError(ex: Throwable) {
        Log.e("LoginModel", "Error ", ex)
        LoginModel.notifyErrorDummy(model, context, ex, errorMessage, presenter)
    }

    /**
     * Nothing to do here, since success and failure are both handled in onNext and onError.
     */
    override fun onComplete() {}
}
