/*
 * Receives the result of a parking-activation request and reports it through LoginCallbacks.
 * onNext sends a valid response either to onParkingActivated or to showError. onError logs the
 * exception and shows the ErrorMessage given at construction, changing its user text in place for
 * the listed exception types.
 */
package app.buyrate.handlers

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import app.error2.ImageHelpers
import com.google.gson.JsonSyntaxException
import http.HttpErrorException
import login.LoginCallbacks
import app.callback.BaseCallback
import app.analytics.CameraSupport
import java.net.SocketTimeoutException
import retrofit2.HttpException

class ParkingActivationCallback(
    private val cameraSupport: CameraSupport,
    private val callbacks: LoginCallbacks,
    private val contex: Context,
    private val errorMessage: ErrorMessage
) : BaseCallback() {

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        ImageHelpers.logError(e, "ex", "Error ", e, "LoginModel")
        // RuntimeException already covers the IllegalStateException, JsonSyntaxException and
        // retrofit HttpException checks. Only other checked exceptions keep their existing text.
        if (e is RuntimeException || e is SocketTimeoutException ||
            e is HttpErrorException || e is IllegalStateException ||
            e is HttpException || e is JsonSyntaxException
        ) {
            errorMessage.message.userMessage = contex.getString(2131952261)
        }
        callbacks.showError(errorMessage)
    }

    override fun onNext(o: Any?) {
        // A null response throws a NullPointerException at the !! below.
        val rootResponse = o as ActivateParkingResponse?
        if (rootResponse!!.erro.isNullOrEmpty()) {
            // If the response carries no error, a new ErrorMessage is used, and its isError
            // decides the branch.
            val errorMessage = rootResponse.response?.error ?: ErrorMessage()
            if (errorMessage.isError) {
                callbacks.showError(errorMessage)
            } else {
                callbacks.onParkingActivated(rootResponse)
            }
        } else {
            // Only this error code is handled; any other non-empty erro triggers no callback at
            // all.
            if (rootResponse.erro == "WSGATEWAY-REQUEST-FAIL") {
                val newMessage = Message(
                    "Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.",
                    503,
                    "WSGATEWAY-REQUEST-FAIL",
                    false
                )
                // Reported as a session error with status 503.
                callbacks.showError(
                    ErrorMessage(
                        isSessionError = true,
                        isError = true,
                        message = newMessage
                    )
                )
            }
        }
    }
}
