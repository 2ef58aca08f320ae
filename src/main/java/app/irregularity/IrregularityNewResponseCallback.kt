package app.irregularity

import android.content.Context
import android.util.Log
import app.analytics.NetworkHelper
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import io.reactivex.observers.DisposableObserver

/**
 * Callback for the new irregularity request.
 */
class IrregularityNewResponseCallback(
    private val presenter: NetworkHelper,
    private val listener: IrregularityPresenter,
    context: BaseActivity,
    private val errorMessage: ErrorMessage
) : DisposableObserver<IrregularityNewResponse>() {

    /**
     * Kept as a plain Context because logError takes one.
     */
    private val context: Context = context

    /**
     * A non-empty erro counts as a gateway failure and wins. The data error is checked only when
     * erro is null or empty.
     */
    override fun onNext(response: IrregularityNewResponse) {
        if (response.erro?.isNotEmpty() == true) {
            NetworkHelper.onGatewayFailure(presenter, response.erro!!, listener)
        } else {
            NetworkHelper.deliverIfSuccessful(presenter, response.data.error, response, listener) {
                listener.onIrregularityNewLoaded(it)
            }
        }
    }

    /**
     * Transport or parsing errors go through the shared error path with the preset message.
     */
    override fun onError(ex: Throwable) {
        Log.e("LoginModel", "Error $ex")
        NetworkHelper.logError(presenter, context, ex, errorMessage, listener)
    }

    override fun onComplete() {
    }
}
