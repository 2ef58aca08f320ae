/*
 * Observes a StationPurchaseHistoryResponse stream for a CompositeHandler presenter and its view.
 * Each emission goes to handleGatewayFailure when its erro string is non-empty, else to
 * handleResult with the nested error and the response; a stream error is logged and handed to
 * handleError with the stored context and ErrorMessage, and completion is ignored.
 */
package app.handler

import android.content.Context
import android.util.Log
import app.analytics.CompositeHandler
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import io.reactivex.observers.DisposableObserver

class StationPurchaseCallback(
    private val presenter: CompositeHandler,
    private val view: RequestPresenter2,
    private val context: Context,
    private val errorMessage: ErrorMessage
) : DisposableObserver<StationPurchaseHistoryResponse>() {

    override fun onNext(response: StationPurchaseHistoryResponse) {
        if (!response.erro.isNullOrEmpty()) {
            CompositeHandler.handleGatewayFailure(presenter, response.erro!!, view)
        } else {
            CompositeHandler.handleResult(presenter, response.response?.error, response, view)
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error $e")
        CompositeHandler.handleError(presenter, context, e, errorMessage, view)
    }

    override fun onComplete() {
        // no-op
    }
}
