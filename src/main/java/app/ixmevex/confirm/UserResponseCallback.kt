/*
 * Handles the result of a user data request and delivers it to the PaymentView held by the request
 * presenter. Errors take the same path as the purchase callback: the listed exception types get
 * the generic user message, and then the error goes to handleError. A success payload is rejected
 * when erro is set or when the nested error is not a clean 200. Otherwise loading is turned off
 * and the view receives the whole response.
 */
package app.ixmevex.confirm

import android.content.Context
import android.util.Log
import app.analytics.DeviceUtils
import app.callback.BaseCallback
import com.google.gson.JsonSyntaxException
import app.presenter.RequestPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import java.net.SocketTimeoutException
import org.json.JSONException
import retrofit2.HttpException

class UserResponseCallback(
    val repository: DeviceUtils,
    val view: RequestPresenter,
    val context: Context,
    val errorMessage: ErrorMessage
) : BaseCallback() {

    override fun onComplete() {}

    override fun onError(throwable: Throwable) {
        Log.e("LoginModel", "Error ", throwable)
        // Only these throwable types overwrite the user text, and that write needs
        // errorMessage.message to be non-null. Other throwables reach the view unchanged.
        if (throwable is RuntimeException || throwable is SocketTimeoutException || throwable is HttpException ||
            throwable is IllegalStateException || throwable is JSONException || throwable is JsonSyntaxException
        ) {
            errorMessage.message!!.userMessage = context.getString(R.string.error_message)
        }
        view.handleError(errorMessage)
    }

    override fun onSuccess(T: Any?) {
        val userResponse = T as UserResponse

        // A non-empty erro ends handling. The gateway code reaches the view as a fixed 503
        // message; any other code reaches it with the generic string.
        if (!userResponse.erro.isNullOrEmpty()) {
            val error = userResponse.erro!!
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
            else {
                errorMessage.message?.userMessage = context.getString(R.string.error_message)
                view.handleError(errorMessage)
            }
            return
        }

        // A missing nested error becomes a default ErrorMessage, which must then pass the same
        // check as a real one.
        val errorResponse = userResponse.response?.error ?: ErrorMessage()

        // Success needs isError false and errorCode 200. For example, errorCode 401 with isError
        // false still goes to handleError with the server's error. Loading is switched off before
        // the response is handed over.
        if (!errorResponse.isError && errorResponse.message?.errorCode == 200) {
            (view.view as PaymentView).setLoading(false)
            (view.view as PaymentView)
                .onUserResponse(userResponse)
        } else {
            view.handleError(errorResponse)
        }
    }
}
