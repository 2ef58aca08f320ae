/*
 * Turns a network call's outcome into exactly one call to failure or success. Thrown errors become
 * an alert ErrorMessage. A success is cast to StationResponse, then goes to failure on the gateway
 * error text or when the embedded error is flagged, and to success otherwise.
 */
package app.cytador.ui

import android.content.Context
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import app.callback.BaseCallback
import app.ui.helpers.TimerUtils
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class StationRequestCallback(
    val failure: (ErrorMessage) -> kotlin.Unit,
    val success: (StationResponse) -> kotlin.Unit,
    val context: Context
) : BaseCallback() {

    override fun onComplete() { }

    override fun onError(ex: Throwable) {
        val errorMessage = TimerUtils.createAlertMessage()

        // The listed exception types get the bad_request text; any other throwable keeps the
        // default text from createAlertMessage.
        when (ex) {
            is RuntimeException,
            is SocketTimeoutException,
            is HttpException,
            is IllegalStateException,
            is JsonSyntaxException -> {
                errorMessage.message.userMessage = context.getString(R.string.bad_request)
            }
        }

        failure(errorMessage)
    }

    override fun onSuccess(response: Any?) {
        // The smart cast throws ClassCastException when the response is null or of another type.
        response as StationResponse

        if (!response.erro.isNullOrEmpty()) {
            if (response.erro == "WSGATEWAY-REQUEST-FAIL") {
                // errorCode 503 is what ResponseHandler's code 1 treats as a reason to renew the
                // session and retry.
                val message = Message("Falha de conexão", "Não foi possível se comunicar com o servidor. Tente novamente mais tarde.", errorCode = 503)
                val errorMessage = ErrorMessage(true, true, message)
                failure(errorMessage)
                return
            }
        }

        // When the response or its error is missing, a default ErrorMessage() stands in and its
        // isError flag picks the branch.
        val errorMessage = response.response?.error ?: ErrorMessage()

        if (errorMessage.isError) {
            failure(errorMessage)
        } else {
            success(response)
        }
    }
}
