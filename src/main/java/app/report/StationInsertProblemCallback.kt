/*
 * Turns the outcome of a station problem-report request into calls on a RequestPresenter2:
 * handleError for any failure, and onResponse only for a clean success. Listed transport and
 * parsing exceptions overwrite the user message of the shared ErrorMessage with the offline label.
 * A successful reply is still checked for an error code, a nested error and errorCode 200. The
 * activity is kept only as a Context for looking up strings.
 */
package app.report

import android.content.Context
import app.callback.BaseCallback
import com.google.gson.JsonSyntaxException
import app.presenter.RequestPresenter2
import app.errors.GatewayErrorHandler
import app.error2.ImageHelpers.logError
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import java.net.SocketTimeoutException
import org.json.JSONException
import retrofit2.HttpException

class StationInsertProblemCallback(
    assets: GatewayErrorHandler,
    private val view: RequestPresenter2,
    activity: ReportProblemsActivity,
    private val errorMessage: ErrorMessage
) :
    BaseCallback() {
    /**
     * Set from the activity in init and used only to resolve the offline label.
     */
    private val context: Context

    override fun onError(e: Throwable) {
        logError(
            e,
            "ex",
            "Error ",
            e,
            "LoginModel"
        )
        // For a matching throwable the constructor's ErrorMessage is changed in place before it is
        // sent; any other throwable sends it unchanged.
        if (e is java.lang.RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException ||
            e is JSONException ||
            e is JsonSyntaxException
        ) {
            errorMessage.message.userMessage =
                context.getString(R.string.offline_label)
        }
        view.handleError(errorMessage)
    }

    override fun onSuccess(`object`: Any?) {
        val response = `object` as StationInsertProblemResponse
        if (!response.erro.isNullOrEmpty()) {
            if (response.erro == "WSGATEWAY-REQUEST-FAIL") {
                val error = "Falha de Sessão"
                val descricao =
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente."
                val message = "Erro de gateway."
                val message2 = Message(

                    error,
                    descricao,
                    message,
                    503,
                    response.erro,
                    false
                )
                val errorMessage =
                    ErrorMessage(true, true, message2)
                view.handleError(errorMessage)
            } else {
                // Falls back to the constructor's ErrorMessage when the response has no nested
                // error.
                view.handleError(response.response?.error ?: errorMessage)
            }
        } else {
            val errorMessage = response.response?.error ?: ErrorMessage()

            // A null message makes errorCode null, which is not 200, so that case also goes to
            // handleError.
            if (errorMessage.isError || errorMessage.message?.errorCode != 200) {
                view.handleError(errorMessage)
            } else {
                view.onResponse(response)
            }
        }
    }

    override fun onComplete() {}

    init {
        context = activity
    }
}
