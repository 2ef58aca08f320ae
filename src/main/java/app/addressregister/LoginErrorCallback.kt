/*
 * Turns the result of a login-related request into either a response for the view or an error for
 * the presenter. Failures reach onError, which may replace the user text on the injected
 * ErrorMessage before passing it on. Successful calls reach onSuccess, which still checks the
 * body, because a reply can carry a gateway code or an embedded error. Only a body with no gateway
 * code, and an embedded error that is not flagged and reports code 200, reaches the view, with
 * loading switched off first.
 */
package app.addressregister

import android.content.Context
import app.base.BaseActivity
import app.callback.BaseCallback
import app.login.LoginModel
import app.presenter.RequestPresenter
import app.util.LogUtils
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class LoginErrorCallback(
    val model: LoginModel,
    val presenter: RequestPresenter,
    activity: BaseActivity,
    val errorMessage: ErrorMessage
) : BaseCallback() {

    /**
     * The activity is kept only as a Context, used to look up the user message resource in
     * onError.
     */
    val context: Context = activity

    override fun onCompleted() { }

    override fun onError(throwable: Throwable) {
        LogUtils.logError(throwable, "ex", "Error ", throwable, "LoginModel")
        // An exception of any listed type, or a subtype of one, gets its user message replaced by
        // one fixed string resource. Other throwables keep the text already in the injected
        // ErrorMessage.
        if (throwable is RuntimeException || throwable is SocketTimeoutException
            || throwable is HttpException || throwable is IllegalStateException
            || throwable is ConnectException || throwable is JsonSyntaxException) {
            errorMessage.message.userMessage = context.getString(2131952261)
        }

        presenter.handleError(errorMessage)
    }

    override fun onSuccess(`object`: Any?) {
        val basicResponse = `object` as ErrorResponse

        // A null or empty gateway code means the embedded error decides the outcome. A missing
        // responsePhone or error falls back to a fresh ErrorMessage().
        if (basicResponse.erro.isNullOrEmpty()) {
            val errorMessage = basicResponse.responsePhone?.error ?: ErrorMessage()
            // The interactor is cast to ResponseView in this branch, so it must implement that
            // type or the cast throws ClassCastException.
            if (!errorMessage.isError &&
                errorMessage.message?.errorCode == 200
            ) {
                (presenter.interactor as ResponseView).setLoading(false)
                (presenter.interactor as ResponseView).onResponse(basicResponse)
            } else {
                presenter.handleError(errorMessage)
            }
        } else {
            val code = basicResponse.erro!!
            // Only this gateway code gets a locally built 503 session message. Any other code
            // forwards the response's embedded error, or a default one if it has none.
            if (code == "WSGATEWAY-REQUEST-FAIL") {
                val message = Message(
                    "Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.", 503, code, false
                )
                val e = ErrorMessage(true, true, message)
                presenter.handleError(e)
            } else {
                presenter.handleError(basicResponse.responsePhone?.error ?: ErrorMessage())
            }
        }
    }
}
