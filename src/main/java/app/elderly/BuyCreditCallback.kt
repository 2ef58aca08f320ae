/*
 * Turns the outcome of a credit purchase request into a call on the listener: handleResponse only
 * for a clean success, and handleError for everything else. onSuccess checks the top-level erro
 * string first and then the nested error object. onError gives a fixed set of exception types a
 * localized user message on the preset ErrorMessage before reporting it.
 */
package app.elderly

import app.callback.BaseCallback
import android.content.Context
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import app.analytics.CameraSupport
import app.presenter.RequestPresenter
import app.error2.ImageHelpers
import com.google.gson.JsonSyntaxException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import org.json.JSONException
import retrofit2.HttpException

class BuyCreditCallback(
    private val presenter: CameraSupport,
    private val listener: RequestPresenter,
    activity: ElderlyActivity,
    private val errorMessage: ErrorMessage,
) : BaseCallback() {

    private val context: Context = activity

    override fun onSuccess(t: Any?) {
        // Anything other than a non-null BuyCreditResponse makes this cast throw.
        val response = t as BuyCreditResponse
        if (response.erro.isNullOrEmpty()) {
            val rootResponse = response.response
            var errorResponse = rootResponse?.error
            // A response with no error object has a fresh default ErrorMessage checked and passed
            // on instead.
            if (errorResponse == null) {
                errorResponse = ErrorMessage()
            }
            // A null message makes errorCode null, which is not 200, so it goes to handleError.
            // Only isError false together with errorCode 200 reaches handleResponse.
            if (errorResponse.isError || errorResponse.message?.errorCode != 200) {
                this.listener.handleError(errorResponse)
            } else {
                this.listener.handleResponse(response)
            }
        } else {
            val errorCode = response.erro
            // The gateway failure code gets its own message. Any other non-empty errorCode is
            // reported with the preset error message.
            if (errorCode == "WSGATEWAY-REQUEST-FAIL") {
                val message = Message(
                    "Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.",
                    HttpURLConnection.HTTP_UNAVAILABLE,
                    "WSGATEWAY-REQUEST-FAIL",
                    false,
                )
                this.listener.handleError(ErrorMessage(true, true, message))
            } else {
                this.listener.handleError(this.errorMessage)
            }
        }
    }

    override fun onError(ex: Throwable) {
        ImageHelpers.logError(ex, "ex", "Error ", ex, "OldmanModel")
        // This is the shared instance from the constructor, so a userMessage set below stays on it
        // for later calls too.
        val errorMessage = this.errorMessage
        // RuntimeException already covers IllegalStateException, JsonSyntaxException and
        // HttpException. Any other Throwable, such as a plain IOException, keeps the preset
        // userMessage.
        if ((ex is RuntimeException) || (ex is SocketTimeoutException) || (ex is HttpException) || (ex is IllegalStateException) || (ex is JSONException) || (ex is JsonSyntaxException)) {
            // Throws NullPointerException when the preset ErrorMessage has no message.
            errorMessage.message!!.userMessage = this.context.getString(R.string.bad_request_error)
        }
        this.listener.handleError(errorMessage)
    }

    /**
     * Left empty; every outcome is reported from onSuccess or onError.
     */
    override fun onComplete() {
    }
}
