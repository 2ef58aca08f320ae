/*
 * Handles the response of the user request sent by UserUpdatePresenter. A response with empty erro
 * and a nested error that is not an error with code 200 turns loading off and passes the whole
 * response to view.onUserLoaded. Any other nested error goes to presenter.handleError. A gateway
 * erro is rewritten as a 503 message, and onError sets R.string.error_request as the user text for
 * the listed exception types before reporting errorMessage.
 */
package app.presenter

import android.content.Context
import app.callback.BaseCallback
import app.error2.ImageHelpers
import app.flags.FlagValueSupplier
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class UserUpdateObserver(val interactor: FlagValueSupplier, val presenter: UserUpdatePresenter, val context: Context, val errorMessage: ErrorMessage) : BaseCallback() {
    override fun onSuccess(t: Any?) {
        val response = t as UserResponse

        if (response.erro.isNullOrEmpty()) {
            // Falls back to a default ErrorMessage when the response or its error is absent; a
            // null message then fails the 200 check.
            val resp = response.response?.error ?: ErrorMessage()
            if (!resp.isError && resp.message?.errorCode == 200) {
                // Uses requestCode so the same indicator that updateUser switched on is switched
                // off.
                presenter.setLoading(presenter.requestCode, false)
                presenter.view.onUserLoaded(response)
            } else {
                presenter.handleError(resp)
            }
        } else {
            val erro = response.erro!!
            // Mapped to code 503 so the presenter renews the session and resends. Any other erro
            // value is passed on as the prepared error.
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
            || e is HttpException || e is IllegalStateException || e is ConnectException
            || e is JsonSyntaxException
        )
            // The prepared errorMessage is changed in place, so the presenter receives the updated
            // text.
            errorMessage.message!!.userMessage = context.getString(
                R.string.error_request
            )
        presenter.handleError(errorMessage)
    }

    override fun onComplete() {}
}
