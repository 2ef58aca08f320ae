/*
 * Handles the outcome of a zipcode lookup for the register-address screen. A success either fills
 * the street, number, district, city and state fields or sends an error to the presenter, and a
 * failure logs the throwable and sends the prepared errorMessage to the presenter. The
 * gateway-failure case builds its own message, while other error paths reuse the error passed in
 * or the one carried by the response.
 */
package app.addressregister

import android.content.Context
import com.google.gson.JsonSyntaxException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.ZipcodeResponse
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity
import app.callback.BaseCallback
import app.error2.ImageHelpers
import app.presenter.RequestPresenter
import app.repository.ZipcodeRepository
import java.net.SocketTimeoutException
import org.json.JSONException
import retrofit2.HttpException

class ZipcodeAddressCallback(
    private val repository: ZipcodeRepository,
    private val presenter: RequestPresenter,
    private val activity: RegisterAddressActivity,
    private val errorMessage: ErrorMessage
) : BaseCallback() {

    /**
     * Read only in onError, to load the localized unexpected-error text.
     */
    private val context = activity as Context

    override fun onSuccess(response: Any?) {
        // A null response or one of another type makes this cast throw.
        val data = response as ZipcodeResponse

        when {
            // A non-empty erro takes precedence over the response body. "WSGATEWAY-REQUEST-FAIL"
            // reaches the presenter as a 503; any other non-empty value as the prepared error.
            data.erro?.isNotEmpty() == true -> {
                if (data.erro == "WSGATEWAY-REQUEST-FAIL") {
                    val message = Message(
                        "Falha de Sessão",
                        "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                        "Erro de gateway.",
                        503,
                        data.erro,
                        false
                    )
                    presenter.handleError(ErrorMessage(true, true, message))
                } else {
                    presenter.handleError(errorMessage)
                }
            }

            else -> {
                // A missing error counts as a default ErrorMessage(). The fields count as success
                // only when isError is false and errorCode is exactly 200. If message is null,
                // errorCode reads as null, null != 200 is true, and the error goes to handleError.
                val error = data.response?.error ?: ErrorMessage()

                when (error.isError || error.message?.errorCode != 200) {
                    false -> {
                        // The fields are filled through the presenter's view, not through the
                        // activity passed to the constructor.
                        val view = presenter.view as RegisterAddressActivity
                        // Loading is switched off here only on success; error paths leave that to
                        // presenter.handleError.
                        view.setLoading(false)

                        view.binding.apply {
                            // A null address writes null into each field.
                            tieStreet.setText(data.response?.address?.address)
                            tieNumero.setText(data.response?.address?.number)
                            tieBairro.setText(data.response?.address?.district)
                            tieCidade.setText(data.response?.address?.city)
                            tieEstado.setText(data.response?.address?.state)
                        }
                    }

                    else -> {
                        presenter.handleError(error)
                    }
                }
            }
        }
    }

    override fun onError(error: Throwable) {
        ImageHelpers.logError(error, "ex", "Error ", error, "LoginModel")
        if (error is RuntimeException || error is SocketTimeoutException || error is HttpException || error is IllegalStateException || error is JSONException || error is JsonSyntaxException
        ) {
            // This changes the shared errorMessage instance, so the new text stays on later uses.
            // message!! throws if that message is null. Throwables outside these types keep their
            // existing userMessage.
            errorMessage.message!!.userMessage = context.getString(R.string.error_unexpected)
        }
        presenter.handleError(errorMessage)
    }

    /**
     * Completion needs no handling here.
     */
    override fun onComplete() {}
}
