/*
 * Handles the reply to a single credit purchase for a RequestPresenter. Every failure ends in
 * presenter.handleError, carrying the prepared errorMessage, a session error built here for the
 * gateway code, or the response's own error. A clean response stops the loading state on the
 * ConfirmBuyCreditsActivity view, stores the returned user and finishes that view. onError writes
 * the generic error_msg into errorMessage for network, HTTP and parsing exceptions, so the same
 * shared object is changed in place on each call.
 */
package app.buycredits

import app.analytics.DummyMediaDrm
import app.callback.BaseCallback
import app.error2.ImageHelpers
import app.presenter.RequestPresenter
import com.google.gson.JsonSyntaxException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import java.net.SocketTimeoutException
import org.json.JSONException
import retrofit2.HttpException

class BuyCreditCallback (
    private val creditRepository: DummyMediaDrm,
    private val presenter: RequestPresenter,
    private val context: ConfirmBuyCreditsActivity,
    private val errorMessage: ErrorMessage
) : BaseCallback() {

    override fun onStart() {
    }

    override fun onError(e: Throwable) {
        ImageHelpers.logError(
            e,
            "ex",
            "Error ",
            e,
            "LoginModel"
        )
        var userMesage: String? = null
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException ||
            e is IllegalStateException || e is JSONException || e is JsonSyntaxException
        ) {
            userMesage = context.getString(R.string.error_msg)
            errorMessage.message.userMessage = userMesage
        }

        presenter.handleError(errorMessage)
    }

    override fun onSuccess(o: Any?) {
        // Any object that is not a BuyCreditResponse makes this cast throw ClassCastException.
        val it = o as BuyCreditResponse
        // Verifica se houve erro na compra avulsa
        if (!it.erro.isNullOrEmpty()) {
            // This gateway code becomes a user-facing session error with errorCode 503. Any other
            // non-empty erro reports the prepared errorMessage.
            if (it.erro!! == "WSGATEWAY-REQUEST-FAIL") {
                val message = Message(
                    "Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro ao comunicar.",
                    503,
                    "WSGATEWAY-REQUEST-FAIL",
                    false
                )

                val error = ErrorMessage(true, true, message)

                presenter.handleError(error)
            } else {
                presenter.handleError(errorMessage)
            }
            return
        }

        // A missing response or error falls back to a default ErrorMessage(), so success depends
        // on isError being false on whichever object results.
        val error = it.response?.error ?: ErrorMessage()

        if (error.isError) {
            presenter.handleError(error)
        } else {
            presenter.view?.let { view ->
                (view as ConfirmBuyCreditsActivity).setLoading(false)

                // saveUser runs before finishWithResult(1), so the stored user is replaced before
                // the screen closes. The value passed may be null when the response has no user.
                view.appPreferenceHelper
                    .saveUser(it.response?.user)

                view.finishWithResult(1)
            }
        }
    }

}
