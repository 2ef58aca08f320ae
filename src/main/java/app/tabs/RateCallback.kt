/*
 * Turns the result of a rate request into calls on the presenter and its RateView. onNext accepts
 * only the three rate response types and first checks the raw erro text for a gateway failure. It
 * then reads the nested error block: a 200 code without the error flag reaches the view, and
 * anything else goes to the presenter's error handlers. onError rewrites the user message on the
 * ErrorMessage given at construction and always reports it as a session error.
 */
package app.tabs

import app.analytics.DummyMediaDrm
import app.presenter.RequestPresenter2
import app.error2.ImageHelpers
import android.content.Context
import app.callback.BaseCallback
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * responseClass picks the failure handler in onNext, whatever the runtime type of the response.
 * errorMessage is one instance that every onError call changes and reuses.
 */
class RateCallback(
    dummyMediaDrm: DummyMediaDrm,
    private val presenter: RequestPresenter2,
    private val responseClass: Class<*>,
    private val errorMessage: ErrorMessage,
    private val context: Context
) : BaseCallback() {

    override fun onNext(response: Any) {
        // Any other object is reported as a 500 through handleError, not as a session error.
        if (response !is RateResponse && response !is OpenRateResponse && response !is ParkingOptionResponse) {
            presenter.handleError(ErrorMessage(true, true,
                Message("Erro", "Resposta desconhecida recebida.", null, 500)
            ))
            return
        }
        val identifier: String? = when (response) {
            is RateResponse -> response.erro
            is OpenRateResponse -> response.erro
            is ParkingOptionResponse -> response.erro
            else -> null
        }
        // A gateway failure anywhere in the erro text takes precedence over the nested error block
        // and is always sent as a 503 session error.
        if (!identifier.isNullOrEmpty() && identifier.contains("WSGATEWAY-REQUEST-FAIL")) {
            presenter.handleSessionError(ErrorMessage(true, true,
                Message("Erro de Sessão", "Não foi possível se comunicar com o servidor. Por favor, tente novamente.", "WSGATEWAY-REQUEST-FAIL", 503, "Falha no Gateway", false)
            ))
            return
        }
        // A missing response block falls back to a freshly constructed ErrorMessage.
        val error: ErrorMessage = when (response) {
            is RateResponse -> response.response?.error ?: ErrorMessage()
            is OpenRateResponse -> response.response?.error ?: ErrorMessage()
            is ParkingOptionResponse -> response.response?.error ?: ErrorMessage()
            else -> ErrorMessage()
        }
        val code = error.message.errorCode
        // Both conditions must hold: code 200 with isError true, or a null code, goes to the
        // failure branch.
        if (code != null && code == 200 && !error.isError) {
            // These casts throw ClassCastException if the presenter's view is not a RateView.
            if (response is RateResponse) {
                (presenter.view as RateView).setRefreshing(false)
                (presenter.view as RateView).showRates(response)
            } else {
                (presenter.view as RateView).showProgress(show = false)
                // A parking-option answer has no rates list to show; only the progress ends.
                if (response is OpenRateResponse) (presenter.view as RateView).showOpenRates(response)
            }
        } else {
            // Open-rate and parking-option requests report failures as session errors; every other
            // class goes through handleError.
            if (responseClass == OpenRateResponse::class.java || responseClass == ParkingOptionResponse::class.java) {
                presenter.handleSessionError(error)
            } else {
                presenter.handleError(error)
            }
        }
    }

    override fun onError(throwable: Throwable) {
        ImageHelpers.logError(throwable, "ex", "Error ", throwable, "LoginModel")
        // RuntimeException also matches its subclasses; other throwables keep the userMessage
        // already on errorMessage.
        when {
            throwable is RuntimeException ||
            throwable is SocketTimeoutException ||
            throwable is HttpException ||
            throwable is IllegalStateException ||
            throwable is errors.ServiceException ||
            throwable is JsonSyntaxException -> {
                errorMessage.message.userMessage = context.getString(2131952261)
            }
        }
        presenter.handleSessionError(errorMessage)
    }

    override fun onComplete() {}
}
