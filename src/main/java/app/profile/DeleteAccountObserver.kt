/*
 * Receives the outcome of the delete-account call and sends it to the presenter or to the profile
 * screen. onError logs the throwable. For the listed exception types, it also replaces the user
 * message on the shared errorMessage with the API load error before handing it to the presenter.
 * onNext sends a non-empty erro field, or a server ErrorMessage with isError set, to the presenter
 * as an error. Otherwise it stops the loading state and may show a dialog whose close action
 * clears the session and restarts the app.
 */
package app.profile

import android.content.Context
import android.util.Log
import app.analytics.DummyMediaDrm
import app.presenter.RequestPresenter
import app.ui.helpers.AppUiHelper
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.DeleteAccountResponse
import app.callback.BaseCallback
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import errors.ServiceException
import retrofit2.HttpException

class DeleteAccountObserver(val model: DummyMediaDrm, val presenter: RequestPresenter, val context: Context, val errorMessage: ErrorMessage) :
    BaseCallback() {

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Log.e("DeleteAccountContract", "Error ", e)
        // This changes the errorMessage object passed at construction, so the new text stays on it
        // for any later use of that same object.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException ||  e is ServiceException || e is JsonSyntaxException) {
            errorMessage.message.userMessage = context.getString(R.string.error_api_load)
        }
        presenter.handleError (errorMessage)
    }

    override fun onNext(o: Any) {
        // The cast throws ClassCastException if the emitted value is not a DeleteAccountResponse.
        val response = o as DeleteAccountResponse

        // With a non-empty erro, the gateway failure code reaches the presenter as a 503. Any
        // other non-empty value reports the prepared errorMessage.
        if (!response.erro.isNullOrEmpty()) {
            if ("WSGATEWAY-REQUEST-FAIL" == response.erro) {
                val tempError = Message("Falha de Sessão", "Não foi possível se comunicar com o servidor. Por favor, tente novamente.", "Erro ao comunicar.", 503, "WSGATEWAY-REQUEST-FAIL", false)
                val errorMessage = ErrorMessage(true, true, tempError)
                presenter.handleError(errorMessage)
                return
            } else {
                presenter.handleError(errorMessage)
            }
        } else {
            val error = if (response.response != null)
                response.response?.error else
                null

            // When the response has no error object, a default ErrorMessage is checked instead, so
            // its default isError value decides which path is taken.
            val message = error ?: ErrorMessage()
            if (message.isError) {
                presenter.handleError(message)
            } else {
                // The presenter's view is cast to ProfileFragment, which ties this observer to
                // that screen.
                val fragment = (presenter.view as ProfileFragment)
                fragment.setLoading(false)
                // The isAdded check keeps requireActivity from being called on a detached
                // fragment, where it would throw.
                if (fragment.isAdded) {
                    val errorMessage = if (response.response != null &&
                                response.response?.error != null)
                        response.response?.error else null

                    // The dialog appears only when the server sent an error object whose isError
                    // is false. With no error object, nothing more happens after loading stops.
                    if (errorMessage != null) {
                        AppUiHelper.createOkErrorDialogWithClose(
                            fragment.requireActivity(),
                            errorMessage,
                            AccountActionFunction(fragment, 1)
                        )?.show()
                    }
                }
            }
        }
    }

}
