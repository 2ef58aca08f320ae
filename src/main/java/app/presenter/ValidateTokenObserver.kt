/*
 * Handles the token validation response for a presenter whose view is a TokenValidationDialog. On
 * a response with empty erro and a nested error that is not an error with code 200, it hides
 * progress. If the dialog is still added, it also tells a hosting ActivityCallback activity that
 * the token is valid and dismisses the dialog. Other nested errors, gateway failures rewritten as
 * 503 and exceptions from onError all end in presenter.handleError.
 */
package app.presenter

import android.content.Context
import app.callback.BaseCallback
import app.error2.ImageHelpers
import app.errors.GatewayErrorHandler
import app.problems.ActivityCallback
import app.problems.TokenValidationDialog
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ValidateTokenResponse
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class ValidateTokenObserver(val interactor: GatewayErrorHandler, val presenter: RequestPresenter, val context: Context, val errorMessage: ErrorMessage) : BaseCallback() {
    override fun onSuccess(t: Any?) {
        // Any other result type makes this cast throw ClassCastException.
        val errorResponse = t as ValidateTokenResponse

        if (errorResponse.erro.isNullOrEmpty()) {
            // A missing response or error becomes a default ErrorMessage, and a null message fails
            // the 200 check below.
            val resp = errorResponse.response?.error ?: ErrorMessage()
            if (!resp.isError && resp.message?.errorCode == 200) {
                (presenter.view as TokenValidationDialog).showProgress(false)
                // Skipped when the dialog is no longer attached, so neither the callback nor
                // dismiss runs then.
                if ((presenter.view as TokenValidationDialog).isAdded) {
                    (presenter.view as TokenValidationDialog).activity?.let {
                        // Activities that do not implement ActivityCallback are not notified, but
                        // the dialog is still dismissed.
                        if (it is ActivityCallback) {
                            it.onTokenValidated()
                        }
                    }

                    (presenter.view as TokenValidationDialog).dialog?.dismiss()
                }
            } else {
                presenter.handleError(resp)
            }
        } else {
            val erro = errorResponse.erro!!
            // A gateway failure becomes code 503 so handleError renews the session. Other erro
            // values report the prepared errorMessage.
            if (erro == "WSGATEWAY-REQUEST-FAIL") {
                val message =
                    br.com.renvavex.plataformamobc.data.models.Message(
                        "Falha de Sessão",
                        "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                        "Erro de gateway.",
                        503,
                        erro,
                        false
                    )

                presenter.handleError(ErrorMessage(true, true, message))
            } else {
                presenter.handleError(errorMessage)
            }

        }
    }

    override fun onError(e: Throwable) {
        ImageHelpers.logError(e, "ex", "Error ", e, "LoginModel")
        if (e is RuntimeException || e is SocketTimeoutException
            || e is HttpException || e is IllegalStateException
            || e is ConnectException || e is JsonSyntaxException)
            // Needs errorMessage.message to be non-null; throwables outside this list keep the
            // prepared text.
            errorMessage.message!!.userMessage = context.getString(
                R.string.error_request
            )
        presenter.handleError(errorMessage)
    }

    override fun onComplete() {}
}
