package app.repository

import android.content.Context
import services.ServiceErrors
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import retrofit2.HttpException

/**
 * Several roles merged behind kind: kind 1 is the login interactor that f2/di/AppComponentBuilder
 * hands to RequestPresenter2 (login and profile), kind 4 the messages interactor of MessageActivity.
 * The login answer callbacks report failures through the two statics below.
 */
class ZipcodeRepository(@JvmField val kind: Int) {

    companion object {
        /**
         * Request failures of the listed types get the default error text; the presenter is told
         * in every case.
         */
        @JvmStatic
        fun handleFailure(repository: ZipcodeRepository, context: Context, t: Throwable, errorMessage: ErrorMessage, presenter: RequestPresenter2) {
            if (t is RuntimeException || t is SocketTimeoutException || t is HttpException
                    || t is IllegalStateException || t is JSONException || t is JsonSyntaxException) {
                errorMessage.message.userMessage = context.getString(R.string.label_txt_error_default)
            }
            presenter.handleError(errorMessage)
        }

        /**
         * The gateway failure code reaches the presenter as a 503 that renews the session; any other
         * code as the prepared alert.
         */
        @JvmStatic
        fun handleMessage(repository: ZipcodeRepository, erro: String, presenter: RequestPresenter2) {
            if (erro == "WSGATEWAY-REQUEST-FAIL") {
                presenter.handleError(ErrorMessage(true, true, Message("Falha de Sessão",
                        "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                        "Erro de gateway.", 503, erro, false)))
            } else {
                presenter.handleError(ServiceErrors.createAlertMessage())
            }
        }
    }
}
