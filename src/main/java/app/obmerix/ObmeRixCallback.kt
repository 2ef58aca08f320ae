/*
 * Turns the result of a payment request into either a UI update on ConfirmBuyCreditsActivity or an
 * error passed to the presenter's handleError. onError logs the throwable and, for the listed
 * exception types, overwrites the user message inside the shared errorMessage before handing it
 * on. onSuccess casts the result to ObmeRixResponse. A non-empty erro field goes to handleError:
 * the gateway code gets a newly built 503 Message, and any other value gets the prepared
 * errorMessage. Otherwise the embedded error decides between re-enabling the screen and reporting
 * that error. Because onError mutates errorMessage in place, the replaced text stays in that
 * object for any later report that uses it.
 */
package app.obmerix

import android.content.Context
import android.util.Log
import android.view.WindowManager
import app.callback.BaseCallback
import app.errors.ErrorHandler
import app.presenter.RequestPresenter
import com.google.gson.JsonSyntaxException
import app.ui.ViewUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import java.net.SocketTimeoutException
import org.json.JSONException
import retrofit2.HttpException

class ObmeRixCallback(
    private val errorHandler: ErrorHandler,
    private val view: RequestPresenter,
    context: ConfirmBuyCreditsActivity,
    private val errorMessage: ErrorMessage,
): BaseCallback() {

    /**
     * Kept as a plain Context for getString; the activity itself is reached through view.view
     * instead.
     */
    private val context: Context = context

    override fun onComplete() {}

    override fun onError(ex: Throwable) {
        Log.e("ObmeRixContract", "Error $ex")

        // Any listed type swaps in the ObmeRix load text; other errors keep whatever errorMessage
        // already holds.
        if (ex is RuntimeException ||
            ex is SocketTimeoutException ||
            ex is HttpException || ex is IllegalStateException
            || ex is JSONException || ex is JsonSyntaxException){

            // The safe call writes nothing when errorMessage.message is null, so handleError then
            // gets the object unchanged.
            errorMessage.message?.userMessage =
                context.getString(R.string.sla_errors_load_pic_pay_error)
        }

        view.handleError(errorMessage)
    }

    override fun onSuccess(t: Any?) {
        // A result of any other type makes this cast throw ClassCastException.
        val response = t as ObmeRixResponse
        if (!response.erro.isNullOrEmpty()) {
            // This code is reported as a 503; any other non-empty erro as the prepared
            // errorMessage.
            if (response.erro.equals("WSGATEWAY-REQUEST-FAIL")) {

                // This local shadows the errorMessage property for this branch only.
                val errorMessage = Message(
                    "Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.",
                    503,
                    response.erro,
                    false
                )

                view.handleError(
                    ErrorMessage(
                        true,
                        true,
                        errorMessage
                    )
                )
            } else {
                view.handleError(errorMessage)
            }
        } else {

            // A missing response or missing error falls back to a default-constructed
            // ErrorMessage, which is then checked like any other.
            val error = response.response?.error ?: ErrorMessage()

            // Success needs both isError false and errorCode 200; a null message yields a null
            // code, which fails the check and goes to handleError.
            if (error.isError.not() && error.message?.errorCode == 200) {

                (view.view as ConfirmBuyCreditsActivity).setLoading(false)
                (view.view as ConfirmBuyCreditsActivity).window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )

                // Clearing FLAG_NOT_TOUCHABLE above lets the window take touches again, so this
                // re-enabled button can be pressed; the activity then keeps the response and marks
                // OBMERIX as the pending payment.
                ViewUtils.setButtonEnabled(
                    (view.view as ConfirmBuyCreditsActivity).binding.btBuyAssinature,
                    true
                )

                (view.view as ConfirmBuyCreditsActivity).updateUser()
                (view.view as ConfirmBuyCreditsActivity).pendingPayment = "OBMERIX"
                (view.view as ConfirmBuyCreditsActivity).obmeRixResponse = response

            } else {
                view.handleError(error)
            }
        }
    }
}
