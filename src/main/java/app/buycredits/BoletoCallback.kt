/*
 * Handles the reply to a boleto generation request for a RequestPresenter. Failures go to
 * presenter.handleError, and a clean reply goes to the presenter's view as a BoletoView. Errors
 * reuse the ErrorMessage held in errorRef. For network, HTTP and parsing exceptions, its
 * userMessage is overwritten with the generic error_msg string.
 */
package app.buycredits

import app.base.BaseActivity
import boleto.BoletoView
import app.callback.BaseCallback
import app.error2.ImageHelpers
import app.presenter.RequestPresenter
import com.google.gson.JsonSyntaxException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import retrofit2.HttpException

class BoletoCallback (
    private val presenter: RequestPresenter,
    private val errorRef: Ref.ObjectRef<ErrorMessage>,
    private val context: BaseActivity
) : BaseCallback() {

    override fun onStart() {
    }

    override fun onError(e: Throwable) {
        ImageHelpers.logError(
            e,
            "expection",
            "Error ",
            e,
            "LoginModel"
        )

        var userMesage: String? = null
        // Any other Throwable, such as a checked IOException that is not a timeout, leaves the
        // userMessage already in errorRef unchanged before it is passed on.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is JSONException || e is JsonSyntaxException) {
            userMesage = context.getString(R.string.error_msg)
            errorRef.element.message.userMessage = userMesage
        }

        presenter.handleError(errorRef.element)
    }

    override fun onSuccess(o: Any?) {
        val it = o as BoletoResponse
        // Verifica se houve erro ao criar o boleto
        if (it.erro.isNullOrEmpty()) {
            // Success needs an empty erro and an errorCode of exactly 200 in
            // response.error.message. Even then, an isError flag on that error sends it to
            // handleError instead of the view.
            if (it.response?.error?.message?.errorCode == 200) {
                val error = it.response?.error ?: ErrorMessage()
                if (error.isError) {
                    presenter.handleError(error)
                } else {
                    presenter.view?.let { view ->
                        (view as BoletoView).showLoading(false)
                        view.onBoletoSuccess(
                            it
                        )
                    }
                }

                return
            }
            it.response?.error?.let { error ->
                presenter.handleError(error)
            }
        }

    }

}
