package app.irregularity

import android.content.Context
import android.util.Log
import app.analytics.NetworkHelper
import app.base.BaseActivity
import X9.a_2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse

/**
 * Callback for the irregularity history request.
 */
class IrregularityHistoryResponseCallback(
    private val presenter: NetworkHelper,
    private val listener: IrregularityPresenter,
    context: BaseActivity,
    private val errorMessage: ErrorMessage
) : a_2<IrregularityHistoryResponse>() {

    /**
     * Kept as a plain Context because logError takes one.
     */
    private val context: Context = context

    /**
     * A non-empty status counts as a gateway failure and wins. The history code is checked only
     * when status is null or empty.
     */
    override fun onNext(response: IrregularityHistoryResponse) {
        if (response.status?.isNotEmpty() == true) {
            NetworkHelper.onGatewayFailure(presenter, response.status!!, listener)
        } else {
            NetworkHelper.deliverIfSuccessful(presenter, response.irregularityHistoryResponse?.code, response, listener) {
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
