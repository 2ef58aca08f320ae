/*
 * Callback for the info request that turns each outcome into one view call: handleResponse on
 * success, handleError otherwise. Transport and parsing failures reuse the injected errorMessage,
 * with its user text replaced by a retry prompt. A response is checked first for a non-empty erro
 * field, then for the nested error's flag and code.
 */
package app.ui

import android.util.Log
import app.base.BaseActivity
import app.errors.GatewayErrorHandler
import app.presenter.RequestPresenter
import com.google.gson.JsonSyntaxException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import java.net.SocketTimeoutException
import app.callback.BaseCallback as a_2
import org.json.JSONException
import retrofit2.HttpException

class InfoPresenter(
    private val interactor: GatewayErrorHandler,
    private val view: RequestPresenter,
    private val context: BaseActivity,
    private val errorMessage: ErrorMessage

) : a_2() {

    override fun onComplete() {}

    /**
     * Exceptions outside the listed types still reach the view, but with whatever text
     * errorMessage already holds.
     */
    override fun onError(ex: Throwable) {
        Log.e("InfoPresenter", "Error $ex")
        interactor.run {
            if (ex is RuntimeException
                || ex is SocketTimeoutException
                || ex is HttpException
                || ex is IllegalStateException
                || ex is JSONException
                || ex is JsonSyntaxException
            ) {
                // errorMessage.message must be non-null, or the !! throws inside this error
                // callback.
                errorMessage.message!!.userMessage = context.getString(R.string.tentar_novamente)
            }
            view.handleError(errorMessage)
        }
    }

    override fun onSuccess(response: Any?) {
        // A null or non-InfoResponse value makes this cast throw before any view call.
        response as InfoResponse
        if (response.erro.isNullOrEmpty()) {
            val rootResponse = response.response
            // Example: if the nested error exists but its message is null, the code check below
            // compares null with 200 and takes the handleError branch.
            val error = rootResponse?.error ?: ErrorMessage()
            // Only a non-error response with code 200 counts as success.
            if (error.isError || error.message?.errorCode != 200) {
                view.handleError(error)
            } else {
                view.handleResponse(response)
            }
        } else {
            val errorId = response.erro!!
            // The gateway failure gets its own message; any other non-empty erro reaches the
            // view with errorMessage.
            if (errorId == "WSGATEWAY-REQUEST-FAIL") {
                // Builds a 503 ErrorMessage that carries errorId itself, so the view can tell this
                // failure apart from others.
                view.handleError(
                    ErrorMessage(true, true,
                        Message("Falha de Sessão", "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                            "Erro de gateway.", 503, errorId, false)))
            } else {
                view.handleError(errorMessage)
            }
        }
    }

}
