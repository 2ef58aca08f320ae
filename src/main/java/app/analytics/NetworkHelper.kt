package app.analytics

import android.content.Context
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import retrofit2.HttpException
import services.ServiceErrors
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import app.irregularity.IrregularityPresenter
import app.cytador.ui.StationRequestCallback
import app.schedulers.SchedulerProvider
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.net.SocketTimeoutException

/**
 * The irregularity screens' interactor: it turns a failed call, a gateway failure or an answer
 * into the presenter's error path or its result. (The library internals R8 merged into this
 * class stand in PlatformHelpers.)
 */
class NetworkHelper {

    /**
     * The stations presenter's (SolbeZo's) requests: run off the main thread, the parsed answer or
     * the error the server or the network gave handed back on it through StationRequestCallback.
     */
    fun subscribe(context: Context, request: Observable<StationResponse>, success: (StationResponse) -> Unit, failure: (ErrorMessage) -> Unit): Disposable =
        request.subscribeOn(SchedulerProvider.io).observeOn(SchedulerProvider.main)
            .subscribeWith(StationRequestCallback(failure, success, context))

    companion object {
        @JvmField
        var INSTANCE: NetworkHelper? = null

        @JvmStatic
        fun logError(networkHelper: NetworkHelper, context: Context, e: Throwable, errorMessage: ErrorMessage, presenter: IrregularityPresenter) {

            // Only the listed types replace the user message. message must be non-null here or !!
            // throws.
            if (e is RuntimeException || e is SocketTimeoutException || e is HttpException
                    || e is IllegalStateException || e is ConnectException || e is JsonSyntaxException) {
                errorMessage.message!!.userMessage = context.getString(R.string.error_data)

            }

            // The presenter is notified whether or not the message was replaced.
            presenter.handleError(errorMessage)
        }

        @JvmStatic
        fun onGatewayFailure(networkHelper: NetworkHelper, className: String, presenter: IrregularityPresenter) {
            // This exact name produces a 503 error; any other name the prepared alert.
            if (className == "WSGATEWAY-REQUEST-FAIL") {
                val error = Message(
                        "Falha de Sessão",
                        "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                        "Erro de gateway.",
                        503,
                        "WSGATEWAY-REQUEST-FAIL",
                        false)

                presenter.handleError(
                        ErrorMessage(
                                true,
                                true,
                                error))
            } else {
                presenter.handleError(ServiceErrors.createAlertMessage())
            }
        }

        @JvmStatic
        fun deliverIfSuccessful(networkHelper: NetworkHelper, errorMessage: ErrorMessage?, extras: Any?, presenter: IrregularityPresenter, function: (Any?) -> Any?) {
            // A null errorMessage is replaced by a default instance, which then goes through the
            // same check.
            val errorMessage1 = errorMessage ?: ErrorMessage()
            // Success needs both isError false and errorCode 200. A null message counts as
            // failure.
            if (!errorMessage1.isError && errorMessage1.message?.errorCode == 200) {
                function.invoke(extras)
            } else {
                presenter.handleError(errorMessage1)
            }
        }

        @JvmStatic
        fun getInstance(create: Boolean): NetworkHelper? {
            // With create false this may return null.
            if (INSTANCE == null && create) {
                INSTANCE = NetworkHelper()
            }
            return INSTANCE
        }
    }
}
