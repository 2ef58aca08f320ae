/*
 * Handles the reply to an SMS code request on the register screen. onError logs the throwable, may
 * overwrite the user text on the injected ErrorMessage, and hands it to the presenter. onSuccess
 * checks the gateway code first and then the error embedded in the body. Only an embedded error
 * that is not flagged and has code 200 counts as success. In that case loading stops, the callback
 * token is stored on the activity, and RegisterAccountActivity opens with that token and the
 * default country.
 */
package app.addressregister

import android.content.Context
import android.os.Bundle
import app.callback.BaseCallback
import app.errors.GatewayErrorHandler
import app.presenter.RequestPresenter
import app.error2.ImageHelpers as LogUtils
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class RegisterSmsResponseCallback(
    val model: GatewayErrorHandler,
    val presenter: RequestPresenter,
    activity: RegisterSmsActivity,
    val errorMessage: ErrorMessage
) : BaseCallback() {

    /**
     * Kept as a Context only for the string lookup in onError.
     */
    val context: Context = activity

    override fun onComplete() { }

    override fun onError(throwable: Throwable) {
        LogUtils.logError(throwable, "ex", "Error ", throwable, "LoginModel")
        if (throwable is RuntimeException || throwable is SocketTimeoutException
            || throwable is HttpException || throwable is IllegalStateException
            || throwable is ConnectException || throwable is JsonSyntaxException) {
            errorMessage.message.userMessage = context.getString(2131952261)
        }

        presenter.handleError(errorMessage)
    }

    override fun onSuccess(`object`: Any?) {
        val basicResponse = `object` as ErrorResponse

        if (basicResponse.erro.isNullOrEmpty()) {
            val errorMessage = basicResponse
                .responsePhone?.error ?: ErrorMessage()
            // The interactor must be the RegisterSmsActivity itself, because both casts in this
            // branch throw otherwise.
            if (!errorMessage.isError &&
                errorMessage.message?.errorCode == 200
            ) {
                (presenter.interactor as RegisterSmsActivity).showLoading(false)

                (presenter.interactor as RegisterSmsActivity).let { a ->
                    val callbackToken = basicResponse
                        .responsePhone?.error?.message?.callbackToken

                    // The token comes from the same embedded error that passed the success check.
                    // It is stored on the activity before the Bundle reads it back, so the
                    // activity and the next screen hold the same value.
                    a.callbackToken = callbackToken.toString()
                    val data = Bundle().apply {
                        putString("callbackToken", a.callbackToken)
                        putParcelable("countryDefault", a.defaultCountry)
                    }
                    a.launchWithExtras(
                        data,
                        RegisterAccountActivity::class.java
                    )
                }
            } else {
                presenter.handleError(errorMessage)
            }
        } else {
            // For a non-empty erro, only the gateway failure code gets the fixed 503 session
            // message. Any other code goes to handleError with the ErrorMessage given at
            // construction, not the one from the body.
            val code = basicResponse.erro!!
            if (code == "WSGATEWAY-REQUEST-FAIL") {
                val message = Message(
                    "Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.", 503, code, false
                )
                val e = ErrorMessage(true, true, message)
                presenter.handleError(e)
            } else {
                presenter.handleError(errorMessage)
            }
        }
    }
}
