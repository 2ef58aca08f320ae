/*
 * Decides whether a card service reply is a success or an error, then passes it on. A non-empty
 * erro field means failure: the gateway failure gets a message with code 503, which the presenter
 * treats as an expired session. Any other erro value gets the alert given at construction. Without
 * erro, the reply passes only when its inner error reports success, and then callback runs with
 * the reply and the presenter. Thrown errors also end in presenter.handleError.
 */
package welrofen

import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import app.callback.BaseCallback
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class WelroFenObserver(
    val interactor: WelroFenInteractor,
    val presenter: WelroFenPresenter,
    val callback: (WelroFenResponse, WelroFenPresenter) -> Unit,
    val context: Context,
    val errorMessage: ErrorMessage
) : BaseCallback() {

    override fun onSuccess(response: Any?) {

        val success = response as WelroFenResponse

        if (!success.erro.isNullOrEmpty()){
            if (success.erro == "WSGATEWAY-REQUEST-FAIL"){
                presenter.handleError(
                    ErrorMessage(
                        isError = true,
                        show = true,
                        message = Message(
                            userTitle = "Falha de Sessão",
                            userMessage = "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                            "Erro de gateway.",
                            errorCode = 503,
                            developerMessage = "WSGATEWAY-REQUEST-FAIL",
                            action = false
                        )
                    )
                )
            } else {
                presenter.handleError(errorMessage)
            }
        }
        else{

            // A reply with no inner error object is checked against a new ErrorMessage, so that
            // object's defaults decide the result.
            val response = success.response?.error ?: ErrorMessage()

            // For example, errorCode 200 with isError null goes to callback. errorCode 200 with
            // isError true goes to handleError, and so does errorCode 404.
            if (response?.message?.errorCode != 200 || response.isError == true){
                presenter.handleError(response)
            }
            else{
                callback(success, this.presenter)
            }
        }
    }

    override fun onError(error: Throwable) {
        Log.e("LoginModel", "Error $error")
        val presentErrorMessage = this.errorMessage
        // Each listed type only swaps in the generic create error text. Any other throwable
        // reaches handleError with the alert unchanged.
        when (error) {
            is RuntimeException,
            is SocketTimeoutException,
            is HttpException,
            is IllegalStateException,
            is ConnectException,
            is JsonSyntaxException -> {
                presentErrorMessage.message!!.userMessage = this.context.getString(R.string.create_booklet_error_message)
            }
        }

        presenter.handleError(presentErrorMessage)
    }

    override fun onComplete() {}
}
