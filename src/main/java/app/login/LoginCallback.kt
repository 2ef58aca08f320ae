/*
 * Handles the outcome of a vehicle request as a callback with onNext, onError and onComplete.
 * onNext first checks the top-level erro code, then the nested response error. Only when both are
 * clear does it stop loading and show the vehicle. onError logs the failure and, for the listed
 * exception types, writes a localized connectivity message into the injected errorMessage before
 * passing it to the presenter.
 */
package app.login

import app.analytics.DeviceUtils
import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import app.dispatch3.CameraState
import com.google.gson.JsonSyntaxException
import errors.ServiceException
import java.net.SocketTimeoutException
import app.callback.BaseCallback
import retrofit2.HttpException

class LoginCallback(
    deviceUtils: DeviceUtils,
    private val presenter: CameraState,
    private val requestName: String,
    private val errorMessage: ErrorMessage,
    private val context: Context
): BaseCallback() {

    override fun onNext(t: Any?) {
        val rootResponse = t as VehicleResponse

        // Any gateway error code ends the request here and is reported to the presenter.
        if (!rootResponse.erro.isNullOrEmpty()) {
            val erroValue = rootResponse.erro
            // Other non-empty gateway codes are reported with the injected errorMessage.
            if (erroValue == "WSGATEWAY-REQUEST-FAIL") {
                // This local errorMessage shadows the constructor property and carries a fixed 503
                // unavailable message.
                val errorMessage = ErrorMessage(
                    true, true,
                    Message(
                        "Falha de conexão",
                        "Não foi possível se comunicar com o servidor. Tente novamente mais tarde.",
                        "Erro indisponível ou fora do ar.",
                        503,
                        "indisponível ou fora do ar.",
                        false
                    )
                )
                presenter.showError(errorMessage)
            } else {
                presenter.showError(errorMessage)
            }
            return
        }

        val response = rootResponse.response
        // A missing response, or a response without an error, falls back to a fresh
        // ErrorMessage().
        val errorMessage: ErrorMessage = response?.error ?: ErrorMessage()

        if (errorMessage.isError) {
            presenter.showError(errorMessage)
            return
        }

        (presenter.view as LoginScreen).setLoading(false)
        (presenter.view as LoginScreen).showVehicle(rootResponse)
    }

    override fun onError(ex: Throwable) {
        Log.e("LoginModel", "Erro na requisição $requestName: $ex")
        if (ex is RuntimeException
            || ex is SocketTimeoutException
            || ex is HttpException
            || ex is IllegalStateException
            || ex is ServiceException
            || ex is JsonSyntaxException
        ) {
            // This mutates the injected ErrorMessage, so the replaced user message stays for any
            // later showError that uses the same object.
            errorMessage.message.userMessage = context.getString(R.string.verifique_sua_internet)
        }
        presenter.showError(errorMessage)
    }

    override fun onComplete() {}

}
