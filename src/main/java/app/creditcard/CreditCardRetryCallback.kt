/*
 * Routes the result of a credit card call to a RequestPresenter2. A non-empty erro goes to
 * FlagValueSupplier.reportGatewayFailure. Otherwise the response reaches onResponse only when its
 * error has isError false and errorCode 200, and every other case goes to handleError. Throwables
 * are logged and then passed to FlagValueSupplier.reportError.
 */
package app.creditcard

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import app.callback.BaseCallback
import app.flags.FlagValueSupplier
import app.error2.ImageHelpers
import app.presenter.RequestPresenter2

class CreditCardRetryCallback(
    private val repository: FlagValueSupplier,
    private val view: RequestPresenter2,
    private val context: Context,
    private val errorMessage: ErrorMessage
) : BaseCallback() {

    override fun onSuccess(response: Any?) {
        val data = response as CreditCardResponse

        when {
            data.erro?.isNotEmpty() == true -> {
                FlagValueSupplier.reportGatewayFailure(repository, data.erro!!, view)
            }
            else -> {
                // A missing error becomes a default ErrorMessage(). A null message makes errorCode
                // null, which fails the 200 check.
                var error = data.response?.error ?: ErrorMessage()

                when (error.isError || error.message?.errorCode != 200) {
                    false -> view.onResponse(data)
                    else -> view.handleError(error)
                }
            }
        }
    }

    override fun onError(error: Throwable) {
        ImageHelpers.logError(error, "ex", "Error ", error, "LoginModel")
        // The mapping of the throwable to a user message is left to reportError.
        FlagValueSupplier.reportError(repository, context, error, errorMessage, this.view)
    }

    override fun onComplete() {}

}
