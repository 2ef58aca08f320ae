package app.login

import android.content.Context
import retrofit2.HttpException
import services.ServiceErrors
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException

/**
 * The bike, parking and profile interactor the observers hand their outcomes through, built by
 * kind ([type]) as the other interactors are.
 */
class LoginModel(val type: Int) {

    companion object {
        /** A gateway failure in erro becomes a session error (503), which renews and replays. */
        @JvmStatic
        fun handleReleaseMessage(loginModel: LoginModel, erro: String, presenter: RequestPresenter2) {
            if (erro == "WSGATEWAY-REQUEST-FAIL") {
                presenter.handleError(ErrorMessage(true, true, Message("Falha de Sessão", "Não foi possível se comunicar com o servidor. Por favor, tente novamente.", "Erro de gateway.", 503, "WSGATEWAY-REQUEST-FAIL", false)))
            } else {
                presenter.handleError(ServiceErrors.createAlertMessage())
            }
        }

        /** Connection and parse failures show the connection text; the message goes to the presenter. */
        @JvmStatic
        fun handleRequestError(loginModel: LoginModel, context: Context, th: Throwable, errorMessage: ErrorMessage, presenter: RequestPresenter2) {
            if (th is RuntimeException || th is SocketTimeoutException || th is HttpException || th is IllegalStateException || th is JsonSyntaxException) {
                errorMessage.message.userMessage = context.getString(R.string.connection_error)
            }
            presenter.handleError(errorMessage)
        }
    }
}
