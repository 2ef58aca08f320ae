package subscribers

import android.content.Context
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import io.reactivex.observers.DisposableObserver
import services.ServiceErrors
import java.net.SocketTimeoutException

/**
 * Observes a station call for NetworkHelper.subscribeOnMainThread: the answer goes to [onSuccess]
 * when its error block says 200 and no error, the gateway failure goes to [onError] as code 503
 * (the presenter renews the session), any other error block to [onError] as it came, and a failed
 * call to [onError] as the preset alert with the data error text.
 */
class CallbackSubscriber(
    private val onError: (ErrorMessage) -> Unit,
    private val onSuccess: (Any?) -> Unit,
    private val context: Context
) : DisposableObserver<StationResponse>() {

    override fun onNext(response: StationResponse) {
        val erro = response.erro
        if (!erro.isNullOrEmpty()) {
            // Any other erro value gets no callback, as in the other observers.
            if (erro == "WSGATEWAY-REQUEST-FAIL") {
                onError(ErrorMessage(true, true, Message("Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.", 503, erro, false)))
            }
            return
        }
        val error = response.response.error ?: ErrorMessage()
        if (!error.isError && error.message.errorCode == 200) onSuccess(response) else onError(error)
    }

    override fun onError(e: Throwable) {
        val error = ServiceErrors.createAlertMessage()
        if (e is RuntimeException || e is SocketTimeoutException || e is app.network.NetworkException
            || e is app.connection.ConnectionException || e is com.google.gson.q_2) {
            error.message.userMessage = context.getString(R.string.error_data)
        }
        onError(error)
    }

    override fun onComplete() {}
}
