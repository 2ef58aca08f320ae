/*
 * Turns the result of a registration request into calls on the presenter. onError and onSuccess
 * both report through presenter.handleError, with one exception: a response with no erro text that
 * is not flagged as an error and whose message has code 200. In that case the terms dialog is
 * closed and its activity is told that the agreement was accepted.
 */
package app.presenter

import android.content.Context
import android.util.Log
import app.callback.BaseCallback
import com.google.gson.JsonSyntaxException
import errors.ServiceException as RequestTimeoutException
import registration.RegistrationInteractor
import app.problems.AgreementListener
import app.problems.TermsDialogFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import java.net.SocketTimeoutException
import retrofit2.HttpException

class LoginModelCallback(
    private val model: RegistrationInteractor,
    private val presenter: RequestPresenter,
    private val context: Context,
    private val errorMessage: ErrorMessage
) : BaseCallback() {
    override fun onError(ex: Throwable) {
        Log.e("LoginModel", "Error ", ex)
        // For the listed exception types, the shared errorMessage gets the connection-error text.
        // That object itself is changed, so later reports that pass it carry this text too. Any
        // other Throwable is reported with whatever message the object already held.
        if (ex is RuntimeException || ex is SocketTimeoutException ||
            ex is HttpException || ex is IllegalStateException ||
            ex is RequestTimeoutException || ex is JsonSyntaxException)
            errorMessage.message.userMessage = context.getString(R.string.connection_error)
        presenter.handleError(errorMessage)
    }

    override fun onSuccess(o: Any?) {
        // o must be a WsResponse; any other type or null throws here.
        var erroResponse = o as WsResponse
        if(erroResponse.erro.isNullOrEmpty()) {
            // A missing response or error falls back to a new ErrorMessage.
            val error = erroResponse.response?.error ?: ErrorMessage()
            when (error.isError) {
                false -> {
                    error.message?.let {
                        // For example, isError false with errorCode 200 closes the dialog.
                        // errorCode 400, a null message or isError true all fall through to
                        // handleError(error).
                        if (it.errorCode != null && it.errorCode == 200) {
                            (presenter.view as TermsDialogFragment).showProgress(false)
                            val view = (presenter.view as TermsDialogFragment)
                            // The listener call and dismiss run only while the fragment is
                            // attached, but progress is hidden either way.
                            if (view.isAdded) {
                                if (view.activity is AgreementListener)
                                    (view.activity as AgreementListener?)?.onAgreementAccepted()
                                view.dialog?.dismiss()
                            }
                            return
                        }
                    }
                }
                else -> {}
            }
            presenter.handleError(error)
        } else {
            val erro = erroResponse.erro!!
            // This code gets a gateway message. Any other non-empty erro reports the shared
            // errorMessage.
            if (erro == "WSGATEWAY-REQUEST-FAIL") {
                val message = Message("Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.", 503, erro, false)
                presenter.handleError(ErrorMessage(true, true, message))
            } else {
                presenter.handleError(errorMessage)
            }
        }
    }

    override fun onComplete() {}
}
