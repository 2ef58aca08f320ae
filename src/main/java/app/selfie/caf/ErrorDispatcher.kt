/*
 * Turns failures into ErrorMessage values for a RequestPresenter2. Server error codes go through
 * showGatewayFailure, which builds a session-failure alert for the gateway code and uses the
 * prepared alert for anything else. Thrown exceptions go through handleError, which may overwrite
 * the caller's message text before passing it on. Both paths end in presenter.handleError.
 */
package app.selfie.caf

import android.content.Context
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import app.presenter.RequestPresenter2
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import retrofit2.HttpException
import services.ServiceErrors
import java.net.SocketTimeoutException

object ErrorDispatcher {
    fun showGatewayFailure(s: String, presenter: RequestPresenter2) {
        when (s) {
            "WSGATEWAY-REQUEST-FAIL" -> {
                val message = Message(
                    userTitle = "Falha de Sessão",
                    userMessage = "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    moreInfo = "Erro de gateway.",
                    errorCode = 503,
                    developerMessage = s,
                    action = false
                )
                presenter.handleError(ErrorMessage(true, true, message))
            }
            // Any other erro is shown as the prepared alert; only the gateway failure renews the
            // session.
            else -> presenter.handleError(ServiceErrors.createAlertMessage())
        }
    }

    fun handleError(context: Context, e: Throwable, message: ErrorMessage, presenter: RequestPresenter2) {
        when (e) {
            is RuntimeException,
            is SocketTimeoutException,
            is HttpException,
            is IllegalStateException,
            is JSONException,
            is JsonSyntaxException -> {
                // The caller's ErrorMessage is changed in place, so the generic internal-error
                // text stays on that object for later uses. Throwables of other types leave it
                // unchanged. The !! throws if message.message is null.
                message.message!!.userMessage = context.getString(R.string.erro_interno)
            }
        }
        presenter.handleError(message)
    }
}
