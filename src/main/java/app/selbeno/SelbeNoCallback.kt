package app.selbeno

import android.content.Context
import android.util.Log
import app.analytics.DeviceUtils as LoginModel
import app.callback.BaseCallback as BaseObserver
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.SelbeNoResponse

internal class SelbeNoCallback(
    private val loginModel: LoginModel,
    private val loginView: RequestPresenter2,
    private val context: Context,
    private val errorMessage: ErrorMessage
) : BaseObserver() {
    /**
     * The value is cast without a check, so anything other than a SelbeNoResponse throws
     * ClassCastException here.
     */
    override fun onSuccess(value: Any?) {
        val response = value as SelbeNoResponse

        // Case 1: Response carries a message that the model handles
        if (!response.erro.isNullOrEmpty()) {
            LoginModel.reportGatewayFailure(loginModel, response.erro!!, loginView)
            return
        }

        // Case 2: Backend returned an error inside the response
        val error = response.response?.error ?: ErrorMessage()
        if (error.isError) {
            loginView.handleError(error)
            return
        }

        // Case 3: Success (the presenter keeps its SelbeNoView in pendingRequest)
        (loginView.pendingRequest as SelbeNoView).setLoading(false)
        (loginView.pendingRequest as SelbeNoView).onBikeReleased(response)
    }

    override fun onError(ex: Throwable) {
        Log.e("LoginModel", "Error ", ex)
        LoginModel.reportError(loginModel, context, ex, errorMessage, loginView)
    }

    override fun onComplete() {
    }
}
