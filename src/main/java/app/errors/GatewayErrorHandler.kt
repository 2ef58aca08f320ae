package app.errors

import android.content.Context
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import retrofit2.HttpException
import services.ServiceErrors
import android.os.Looper
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import java.net.SocketTimeoutException

/**
 * An interactor of the presenters (built by kind): its companion turns the gateway failure and a
 * failed call into the presenter's error path. (The measurement and library internals R8 merged
 * into this class stand in MeasurementFlagReaders.)
 */
class GatewayErrorHandler(val type: Int) {

    companion object {
        @JvmField var instance: GatewayErrorHandler? = null
        fun handleGatewayFailure(
            gatewayErrorHandler: GatewayErrorHandler,
            source: String,
            requestPresenter2: RequestPresenter2
        ) {
            // This exact source string produces the 503 message; any other source reaches the
            // presenter as the prepared alert.
            if (source == "WSGATEWAY-REQUEST-FAIL") {
                val message = Message(
                    "Falha de Sess\u00e3o",
                    "N\u00e3o foi poss\u00edvel se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.",
                    503,
                    source,
                    false
                )
                // Both flags are true and the status is 503, whatever failure sent this source.
                requestPresenter2.handleError(
                    ErrorMessage(
                        true,
                        true,
                        message
                    )
                )
            } else {
                requestPresenter2.handleError(ServiceErrors.createAlertMessage())
            }
        }

        fun handleThrowable(
            gatewayErrorHandler: GatewayErrorHandler,
            context: Context,
            throwable: Throwable,
            errorMessage: ErrorMessage,
            requestPresenter2: RequestPresenter2
        ) {
            // A throwable of any listed type gets the connectivity text as its user message; any
            // other keeps the text it came with. handleError always runs in both cases.
            if (throwable is RuntimeException
                || throwable is SocketTimeoutException
                || throwable is HttpException
                || throwable is IllegalStateException
                || throwable is ConnectException
                || throwable is JsonSyntaxException) {
                // This writes into the caller's ErrorMessage, so the caller sees the new text
                // afterwards.
                errorMessage.message.userMessage = context.getString(
                    R.string.renvavex_quickfaces_error_verify_connectivity)
            }
            requestPresenter2.handleError(errorMessage)
        }
        fun isMainThread(): Boolean {
            // A thread without a Looper gets null from myLooper, so it compares false.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }

}
