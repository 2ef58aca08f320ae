/*
 * Routes a request result from BaseCallback to LoginCallbacks. onError logs the throwable and
 * calls ZipcodeRepository.handleFailure with the constructor's errorMessage. onSuccess sends a
 * non-empty erro to handleMessage. Otherwise it reads the nested ErrorMessage, falling back to a
 * default one, to decide between handleError and onLoginSuccess.
 */
package app.presenter

import android.content.Context
import app.callback.BaseCallback
import app.error2.ImageHelpers
import app.repository.ZipcodeRepository
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse

class ValidateEmailSubscriber(private val model: ZipcodeRepository, private val listener: LoginCallbacks
    , private val context: Context, val errorMessage: ErrorMessage) : BaseCallback() {

    override fun onComplete() {

    }

    public override fun onError(throwable: Throwable) {
        ImageHelpers.logError(throwable, "ex", "Error ", throwable, "LoginModel")
        ZipcodeRepository.handleFailure(
            model, context, throwable, errorMessage, listener
        )
    }

    override fun onSuccess(data: Any?) {
        val response = data as LoginResponse
        var errorMessage: ErrorMessage? = null
        // When erro is used, handleMessage receives the raw erro value and the nested error object
        // is never examined.
        if (response.erro != null && response.erro!!.isNotEmpty()) {
            ZipcodeRepository.handleMessage(model, response.erro!!, listener)
        } else {
            errorMessage = response.response?.error ?: ErrorMessage()
            // Success needs isError false and errorCode exactly 200. A null message makes
            // errorCode null, which fails the comparison and routes to handleError.
            if (errorMessage.isError || errorMessage.message?.errorCode != 200) {
                // Reached on isError, on a code other than 200 or on a null message, with either
                // the parsed or the default ErrorMessage passed unchanged.
                listener.handleError(errorMessage)
            } else {
                // Pass the data to the listener
                listener.onLoginSuccess(response)
            }

        }
    }
}
