package app.debit

import android.content.Context
import android.util.Log
import app.callback.BaseCallback
import app.analytics.DeviceUtils
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse

/** Hands a debit answer (ws25, ws42) of RequestPresenter2 (kind 13) to its DebitView. */
class DebitObserver(
    private val model: DeviceUtils,
    private val presenter: RequestPresenter2,
    private val context: Context,
    private val errorMessage: ErrorMessage
) : BaseCallback() {

    override fun onSuccess(t: Any?) {
        val response = t as DebitoResponse
        // A gateway message in erro is handled by the model; an error block goes to the presenter.
        if (!response.erro.isNullOrEmpty()) {
            DeviceUtils.reportGatewayFailure(model, response.erro!!, presenter)
            return
        }
        val error = response.response?.error ?: ErrorMessage()
        if (error.isError) {
            presenter.handleError(error)
            return
        }
        (presenter.view as DebitView).showLoading(false)
        (presenter.view as DebitView).onDebitResponse(response)
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ", e)
        DeviceUtils.reportError(model, context, e, errorMessage, presenter)
    }
}
