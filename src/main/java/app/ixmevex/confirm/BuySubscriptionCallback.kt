/*
 * Handles the result of a subscription purchase request and reports it to the request view.
 * Failures arrive at onError and reach handleError with the shared errorMessage. A success payload
 * passes three checks in order: the top-level erro text, then the nested response error, and only
 * then the call to onBuySubscriptionSuccess with the whole response.
 */
package app.ixmevex.confirm

import android.content.Context
import android.util.Log
import app.analytics.DummyMediaDrm
import app.callback.BaseCallback
import com.google.gson.JsonSyntaxException
import app.presenter.RequestPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.BuySubscriptionResponse
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import java.net.SocketTimeoutException
import org.json.JSONException
import retrofit2.HttpException

class BuySubscriptionCallback(
    val presenter: DummyMediaDrm,
    val view: RequestPresenter,
    val errorMessage: ErrorMessage,
    activity: ConfirmBuyActivity
) : BaseCallback() {

    /**
     * Held as a Context so onError can resolve the generic string resource from the confirm
     * activity.
     */
    val context: Context = activity

    override fun onComplete() {}

    override fun onError(throwable: Throwable) {
        Log.e("LoginModel", "Error ", throwable)
        // Only these throwable types get their user text replaced with the generic string, and
        // that write needs errorMessage.message to be non-null. Any other throwable reaches the
        // view with the message errorMessage already held.
        if (throwable is RuntimeException || throwable is SocketTimeoutException || throwable is HttpException ||
            throwable is IllegalStateException || throwable is JSONException || throwable is JsonSyntaxException
        ) {
            errorMessage.message!!.userMessage = context.getString(R.string.error_message)
        }
        view.handleError(errorMessage)
    }

    override fun onSuccess(T: Any?) {
        val buyResponse = T as BuySubscriptionResponse

        // A non-empty erro ends handling here. The gateway code is forwarded to the view as a
        // fixed 503 message; any other code gets the constructor's errorMessage.
        if (!buyResponse.erro.isNullOrEmpty()) {
            val error = buyResponse.erro!!
            if (error == "WSGATEWAY-REQUEST-FAIL")
                view.handleError(
                    ErrorMessage(
                        true, true, Message(
                            userTitle = "Falha de Sessão",
                            userMessage = "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                            moreInfo = "Erro de gateway.",
                            errorCode = 503,
                            developerMessage = "WSGATEWAY-REQUEST-FAIL",
                            action = false
                        )
                    )
                )
            else
                view.handleError(errorMessage)
            return
        }

        try {
            val errorResponse = buyResponse.response?.error

            // A missing nested error counts as success. A nested error passes only when isError is
            // false and errorCode is 200. For example, isError false with errorCode 400 takes the
            // else branch, and the view gets that server error.
            if (errorResponse == null || (!errorResponse.isError && errorResponse.message?.errorCode == 200)) {
                // JÁ DEVE ESTÁ PREENCHIDO COM O TICKET PARA QUE O FLUXO CONTINUE
                if (buyResponse.response?.tickets == null) {
                    buyResponse.response?.tickets = ArrayList()
                }
            } else {
                view.handleError(errorResponse)
                return
            }

            // Reached only on success. When response is non-null, tickets is non-null at this
            // point.
            view.onBuySubscriptionSuccess(buyResponse)

        } catch (e: Exception) {
            // The catch also covers exceptions thrown by the view's success handler, and the view
            // then gets the constructor's errorMessage.
            view.handleError(errorMessage)
        }
    }
}
