package app.codec

import android.content.Context
import services.ServiceErrors
import app.presenter.NewPasswordPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import java.net.SocketTimeoutException

/**
 * The interactor of the forgot-password screen: turns a failed or refused password request into the
 * error NewPasswordPresenter handles. kind is the variant the screen builds.
 */
open class CodecFactory(val kind: Int = 0) {

    companion object {
        /**
         * The server's session failure becomes code 503, which makes the presenter renew the
         * session and send the request again. Any other gateway code reports the prepared alert.
         */
        @JvmStatic
        fun reportGatewayFailure(interactor: CodecFactory, erro: String, presenter: NewPasswordPresenter) {
            if (erro == "WSGATEWAY-REQUEST-FAIL") {
                val message = Message(
                    "Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.",
                    503,
                    erro,
                    false
                )
                presenter.handleError(ErrorMessage(true, true, message))
            } else {
                presenter.handleError(ServiceErrors.createAlertMessage())
            }
        }

        /** A request that failed on the way: connection problems get the data error text. */
        @JvmStatic
        fun reportError(interactor: CodecFactory, context: Context, e: Throwable, errorMessage: ErrorMessage, presenter: NewPasswordPresenter) {
            if (e is RuntimeException || e is SocketTimeoutException || e is IllegalStateException) {
                errorMessage.message?.userMessage = context.getString(R.string.error_data)
            }
            presenter.handleError(errorMessage)
        }
    }
}
