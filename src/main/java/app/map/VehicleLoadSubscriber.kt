/*
 * Follows the same flow as VehicleLoadSilentSubscriber, sending each response and error to
 * VehicleErrorHandler. The one difference is that completion writes a debug log.
 */
package app.map

import android.content.Context
import android.util.Log
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import io.reactivex.observers.DisposableObserver

/**
 * Subscriber for loading vehicles with error handling.
 */
class VehicleLoadSubscriber(
    val errorHandler: VehicleErrorHandler,
    val presenter: RequestPresenter2,
    val context: Context,
    val message: ErrorMessage
) : DisposableObserver<VehicleResponse>() {

    override fun e() {
        Log.d("LoginModel", "Completed")
    }

    /**
     * Logs under the LoginModel tag before the handler puts in the message for the user.
     */
    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ", e)
        errorHandler.handleError(context, e, message, presenter)
    }

    /**
     * A null or empty erro means no gateway code was sent, so the error field inside the payload
     * decides the outcome.
     */
    override fun z(vehicleResponse: VehicleResponse) {
        if (!vehicleResponse.erro.isNullOrEmpty()) {
            errorHandler.handleGatewayFailure(vehicleResponse.erro!!, presenter)
        } else {
            errorHandler.handleVehicleResponse(vehicleResponse.response?.error, vehicleResponse, presenter)
        }
    }
}
