/*
 * Turns an active-vehicle request result into presenter calls: thrown errors go through
 * GatewayErrorHandler, a non-empty erro string is a gateway failure, an ErrorMessage flagged
 * isError goes to handleError, and only a response clearing both checks reaches
 * onActivedVehicleLoaded.
 */
package app.ui.callbacks

import android.content.Context
import app.callback.BaseCallback
import app.error2.ImageHelpers
import app.errors.GatewayErrorHandler
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivedVechicleResponse

class ActivedVehicleCallback(
    val model: GatewayErrorHandler,
    val view: RequestPresenter2,
    val context: Context,
    val errorMessage: ErrorMessage
) : BaseCallback() {

    override fun onError(e: Throwable) {
        ImageHelpers.logError(e, "ex", "Error ", e, "ActivedVehicleModel")
        GatewayErrorHandler.handleThrowable(model, context, e, errorMessage, view)
    }

    override fun onCancel() {

    }

    override fun onSuccess(o: Any?) {
        // Any other result type throws ClassCastException.
        val response = o as ActivedVechicleResponse
        if (!response.erro.isNullOrEmpty()) {
            GatewayErrorHandler.handleGatewayFailure(model, response.erro!!, view)
            return
        }

        // Shadows the constructor's errorMessage; a null error becomes a new ErrorMessage.
        val errorMessage = (response.response.error ?: ErrorMessage())
        if (errorMessage.isError) {
            view.handleError(errorMessage)
            return
        }

        view.onActivedVehicleLoaded(response)
    }
}
