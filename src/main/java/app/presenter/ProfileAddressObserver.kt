/*
 * Turns the result of a profile address request into either finishing ProfileAddressActivity or a
 * call to presenter.handleError. onSuccess accepts a response only when erro is empty and its
 * nested error has isError false and code 200. In that case it hides loading, stores the returned
 * user if any and finishes the activity. A gateway erro becomes a 503 message, and onError gives
 * the listed request exceptions the R.string.error_request text before passing on the prepared
 * errorMessage.
 */
package app.presenter

import android.content.Context
import app.callback.BaseCallback
import app.error2.ImageHelpers
import app.login.LoginModel
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class ProfileAddressObserver(val interactor: LoginModel, val presenter: RequestPresenter, activity: ProfileAddressActivity, val errorMessage: ErrorMessage) : BaseCallback() {
    /**
     * Kept as a Context only for reading string resources in onError.
     */
    val context: Context = activity

    override fun onSuccess(t: Any?) {
        val errorResponse = t as ErrorResponse

        if (errorResponse.erro.isNullOrEmpty()) {
            // A missing response or error falls back to a default ErrorMessage; if its message is
            // null the 200 check fails and it goes to handleError.
            val resp = errorResponse.response?.error ?: ErrorMessage()
            if (!resp.isError && resp.message?.errorCode == 200) {
                (presenter.view as ProfileAddressActivity).showLoading(false)
                val activity = presenter.view as ProfileAddressActivity
                errorResponse.response?.user?.let { activity.appPreferenceHelper.saveUser(it) }
                // The activity finishes even when no user was returned.
                activity.finish()
            } else {
                presenter.handleError(resp)
            }
        } else {
            val erro = errorResponse.erro!!
            // A gateway failure is mapped to code 503 so handleError renews the session. Any other
            // erro value goes to handleError with the prepared message.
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
            // Requires the prepared errorMessage to carry a non-null message; throwables outside
            // this list keep its existing user text.
            errorMessage.message!!.userMessage = context.getString(
                R.string.error_request
            )
        presenter.handleError(errorMessage)
    }

    override fun onComplete() {}
}
