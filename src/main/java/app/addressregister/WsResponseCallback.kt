/*
 * Follows the same flow for a WsResponse. onError logs, may replace the user text on the injected
 * ErrorMessage, and sends it to the presenter. onSuccess passes the body to a WsResponseView only
 * when the embedded error is not flagged and has code 200; otherwise it reports an error. A
 * non-empty erro is acted on only for the gateway failure code, which becomes a fixed 503 session
 * message.
 */
package app.addressregister

import android.content.Context
import app.base.BaseActivity
import app.callback.BaseCallback
import app.presenter.RequestPresenter
import app.util.LogUtils
import app.ws.WsResponseModel
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class WsResponseCallback(
    val model: WsResponseModel,
    val presenter: RequestPresenter,
    activity: BaseActivity,
    val errorMessage: ErrorMessage
    ) : BaseCallback() {

    val context: Context = activity

    override fun onCompleted() { }

    override fun onError(throwable: Throwable) {
        LogUtils.logError(throwable, "ex", "Error ", throwable, "LoginModel")
        // Subtypes match too, so an exception of any listed type gets the fixed resource text,
        // while any other throwable keeps the text already in errorMessage.
        if (throwable is RuntimeException || throwable is SocketTimeoutException
            || throwable is HttpException || throwable is IllegalStateException
            || throwable is ConnectException || throwable is JsonSyntaxException) {
            errorMessage.message.userMessage = context.getString(2131952261)
        }

        presenter.handleError(errorMessage)
    }

    override fun onSuccess(`object`: Any?) {
        val basicResponse = `object` as WsResponse

        if (basicResponse.erro.isNullOrEmpty()) {
            // A missing response or error falls back to a fresh ErrorMessage. A null message makes
            // the code check false, so that case goes to handleError.
            val errorMessage = basicResponse.response?.error ?: ErrorMessage()
            // The interactor must implement WsResponseView. Loading is turned off before the
            // response is delivered.
            if (!errorMessage.isError &&
                errorMessage.message?.errorCode == 200
            ) {
                (presenter.interactor as WsResponseView).setLoading(false)
                (presenter.interactor as WsResponseView).onResponse(basicResponse)
            } else {
                presenter.handleError(errorMessage)
            }
        } else {
            val code = basicResponse.erro!!
            if (code == "WSGATEWAY-REQUEST-FAIL") {
                val message = Message(
                    "Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.", 503, code, false
                )
                val e = ErrorMessage(true, true, message)
                presenter.handleError(e)
            }
        }
    }
}
