package account

import android.content.Context
import app.callback.BaseCallback
import com.google.gson.JsonSyntaxException
import registration.RegistrationInteractor
import register.CreateAccountCallbacks
import register.ValidateUserView
import app.presenter.RequestPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * Observes RequestPresenter's user validation (ws84) request. An accepted form goes on to the screen's
 * onUserCreated; failures and the answer's error object go to presenter.handleError, which stops
 * loading and shows the message (a 503 renews the session).
 */
class AcceptedTermObserver(
    private val interactor: RegistrationInteractor,
    private val presenter: RequestPresenter,
    private val context: Context,
    private val errorMessage: ErrorMessage
) : BaseCallback() {

    override fun onError(e: Throwable) {
        // The listed types replace the user text with the default error text.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException ||
            e is IllegalStateException || e is JsonSyntaxException) {
            errorMessage.message.userMessage = context.getString(R.string.error_msg)
        }
        presenter.handleError(errorMessage)
    }

    override fun onSuccess(t: Any?) {
        val answer = t as WsResponse
        val erro = answer.erro
        if (!erro.isNullOrEmpty()) {
            // The gateway code becomes a 503 session error; other codes report the prepared error.
            if (erro == "WSGATEWAY-REQUEST-FAIL") {
                presenter.handleError(ErrorMessage(true, true, Message("Falha de Sessão",
                        "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                        "Erro de gateway.", 503, erro, false)))
            } else {
                presenter.handleError(errorMessage)
            }
            return
        }
        // A form the server accepts (isError false, code 200) goes on to the account's next step.
        val error = answer.response.error ?: ErrorMessage()
        if (!error.isError && error.message?.errorCode == 200) {
            (context as ValidateUserView).showLoading(false)
            (context as CreateAccountCallbacks).onUserCreated(answer)
        } else {
            presenter.handleError(error)
        }
    }
}
