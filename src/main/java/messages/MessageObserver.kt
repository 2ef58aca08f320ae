package messages

import android.content.Context
import app.callback.BaseCallback
import app.repository.ZipcodeRepository
import app.presenter.RequestPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.MessageResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * Observes RequestPresenter's inbox messages (ws67) request. Failures and an error in the answer go to
 * presenter.onMessageError, which shows the message (a 503 renews the session).
 */
class MessageObserver(
    private val interactor: ZipcodeRepository,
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
        presenter.onMessageError(errorMessage)
    }

    override fun onSuccess(t: Any?) {
        val answer = t as MessageResponse
        val erro = answer.erro
        if (!erro.isNullOrEmpty()) {
            // The gateway code becomes a 503 session error; other codes report the prepared error.
            if (erro == "WSGATEWAY-REQUEST-FAIL") {
                presenter.onMessageError(ErrorMessage(true, true, Message("Falha de Sessão",
                        "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                        "Erro de gateway.", 503, erro, false)))
            } else {
                presenter.onMessageError(errorMessage)
            }
            return
        }
        // The inbox screen already shows the message read; only an error in the answer is shown.
        val error = answer.response.error ?: ErrorMessage()
        if (error.isError) presenter.onMessageError(error)
    }
}
