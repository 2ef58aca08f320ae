/*
 * Routes the result of saving a credit card to a RequestPresenter2. A non-empty erro is reported
 * as a gateway failure. A body whose error has isError false and errorCode 200 goes to onResponse,
 * and any other body goes to handleError. Thrown errors are logged and then handed to
 * FlagValueSupplier.reportError with the prepared errorMessage.
 */
package app.creditcard

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import app.callback.BaseCallback
import app.flags.FlagValueSupplier
import app.error2.ImageHelpers
import app.presenter.RequestPresenter2

class CreditCardSaveCallback(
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
                // Without an error object the default ErrorMessage() is used. Whether that default
                // passes the check depends on its isError and message values.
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
        FlagValueSupplier.reportError(repository, context, error, errorMessage, view)
    }

    override fun onComplete() {}

}
