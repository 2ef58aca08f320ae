package pix

import android.content.Context
import app.callback.BaseCallback
import app.flags.FlagValueSupplier as PixInteractor
import app.presenter.RequestPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * Observes RequestPresenter's PIX payment (ws66) request. A successful answer reaches the PixView;
 * failures and the answer's error object go to
 * presenter.handleError, which stops loading and shows the message (a 503 renews the session).
 */
class PixObserver(
    private val interactor: PixInteractor,
    private val presenter: RequestPresenter,
    private val errorMessage: ErrorMessage,
    private val context: Context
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
        val answer = t as PixResponse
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
        // A code-200 answer without an error is the PIX charge: the screen shows it.
        val error = answer.response.error ?: ErrorMessage()
        if (!error.isError && error.message.errorCode == 200) {
            (presenter.view as PixView).showLoading(false)
            (presenter.view as PixView).onPixResponse(answer)
            return
        }
        presenter.handleError(error)
    }
}
