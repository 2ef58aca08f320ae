package app.irregularity

import android.content.Context
import android.util.Log
import app.analytics.NetworkHelper
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import io.reactivex.observers.DisposableObserver

/**
 * Callback for the irregularity history request.
 */
class IrregularityHistoryResponseCallback(
    private val presenter: NetworkHelper,
    private val listener: IrregularityPresenter,
    context: BaseActivity,
    private val errorMessage: ErrorMessage
) : DisposableObserver<IrregularityHistoryResponse>() {

    /**
     * Kept as a plain Context because logError takes one.
     */
    private val context: Context = context

    /**
     * A non-empty erro counts as a gateway failure and wins. The history error is checked only
     * when erro is null or empty.
     */
    override fun onNext(response: IrregularityHistoryResponse) {
        if (response.erro?.isNotEmpty() == true) {
            NetworkHelper.onGatewayFailure(presenter, response.erro!!, listener)
        } else {
            NetworkHelper.deliverIfSuccessful(presenter, response.data?.error, response, listener) {
                listener.onIrregularityHistoryLoaded(it)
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
