package wsclient

import android.content.Context
import android.util.Log
import app.analytics.DummyMediaDrm
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.RootResponse
import io.reactivex.observers.DisposableObserver

/**
 * Receives one backend answer of [responseClass] (an envelope with `erro` and a `response` body)
 * for the rates requests that DummyMediaDrm.createSubscriber starts, and hands it to the presenter.
 */
class GatewayObserver(
    private val interactor: DummyMediaDrm,
    private val presenter: RequestPresenter2,
    private val responseClass: Class<*>,
    private val errorMessage: ErrorMessage,
    private val context: Context
) : DisposableObserver<Any>() {

    override fun onNext(value: Any) {
        val response = responseClass.cast(value)!!
        // The envelope classes share no type, so erro and the body are read through their getters.
        val erro = responseClass.getMethod("getErro").invoke(response) as String?
        if (!erro.isNullOrEmpty()) {
            // A non-empty erro wins; only the gateway failure code reaches the presenter.
            DummyMediaDrm.onGatewayFailureDummy(interactor, erro, presenter)
            return
        }
        val body = responseClass.getMethod("getResponse").invoke(response) as RootResponse?
        val error = body?.error ?: ErrorMessage()
        // Success needs isError false and errorCode 200, as in the other answer callbacks.
        if (error.isError || error.message.errorCode != 200) {
            presenter.handleError(error)
        } else {
            presenter.onResponse(response)
        }
    }

    override fun onError(e: Throwable) {
        Log.e("GatewayObserver", "Error $e")
        DummyMediaDrm.notifyErrorDummy(interactor, context, e, errorMessage, presenter)
    }

    override fun onComplete() {
        // no-op
    }
}
