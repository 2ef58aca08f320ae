package register

import android.content.Context
import app.callback.BaseCallback
import app.flags.FlagValueSupplier as PixInteractor
import app.presenter.RequestPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * Observes RequestPresenter's phone registration (ws81) request. Failures and the answer's error object go to
 * presenter.handleError, which stops loading and shows the message (a 503 renews the session).
 */
class RegisterPhoneObserver(
    private val interactor: PixInteractor,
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
        val answer = t as ErrorResponse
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
        val error = answer.responsePhone?.error ?: ErrorMessage()
        // The SMS went out when the answer carries no error and code 200: the screen reads the
        // callback token from it. Anything else is shown as an error.
        if (!error.isError && error.message.errorCode == 200) {
            val view = presenter.interactor as RegisterPhoneView
            view.showLoading(false)
            view.handleErrorResponse(answer)
        } else {
            presenter.handleError(error)
        }
    }
}
