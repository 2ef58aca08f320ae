/*
 * Receives the outcome of a promotional-code request and reports it to a RequestPresenter, through
 * either handleResponse with the TicketsResponse or handleError with an ErrorMessage. Failures are
 * logged first. For the listed exception types, the injected errorMessage's user text is replaced
 * by a string resource before it is posted. A successful reply is checked twice: first for a
 * non-empty erro field, then for its nested error, which must be non-error with code 200 before
 * the response is passed on.
 */
package app.promo

import android.content.Context
import app.error2.ImageHelpers
import app.login.LoginModel
import app.callback.BaseCallback
import app.presenter.RequestPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class PromoCodeObserver(
    private val api: LoginModel,     private val view: RequestPresenter,     activity: PromotionalCodeActivity,     private val errorMessage: ErrorMessage
): BaseCallback() {
    private val context: Context = activity

    override fun onComplete() {
     
    }

    override fun onError(th: Throwable) {
        // Log the error
        ImageHelpers.logError(th, "ex", "Error ", th, "PromotionalCodeModel")

            // Other throwables, such as an IOException that is not a timeout, post errorMessage
            // with the user text it already holds.
            if (
                th is RuntimeException || 
                th is SocketTimeoutException || 
                th is HttpException || 
                th is IllegalStateException || 
                th is org.json.JSONException || 
                th is JsonSyntaxException
            ) {
                    // Set default error message
                    errorMessage.message!!.userMessage = context.getString(2131952261)
                }
            
        
        // Post error to view
        view.handleError(errorMessage)
    }

    /**
     * The cast throws ClassCastException if model is not a TicketsResponse.
     */
    override fun onSuccess(model: Any?) {
        // Handle response
        val response = model as TicketsResponse
        // A non-empty erro always ends handling here; the gateway failure code reaches the view
        // as a 503, and any other code as the prepared errorMessage.
        if (response.erro != null && response.erro!!.isNotEmpty()) {
            val errorCode = response.erro!!

            if (errorCode == "WSGATEWAY-REQUEST-FAIL") {
                
                val errorMsg = Message(
                    "Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.",
                    503,
                    errorCode,
                    false
                )
                
                view.handleError(ErrorMessage(true, true, errorMsg))
            } else {
                view.handleError(errorMessage)
            }
            return
        }
        
        // Check for errors
        val errorMessage = response.response?.error ?: 
            ErrorMessage()
        
        // For example, isError false with errorCode 200 posts the response, while errorCode 401 or
        // a null message posts the error.
        if (!errorMessage.isError && 
            errorMessage.message?.errorCode == 200) {
            // Success - handle response
            view.handleResponse(response)
        } else {
            // Error - post error
            view.handleError(errorMessage)
        }
    }
}
