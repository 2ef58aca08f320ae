package app.selfie

import app.presenter.RequestPresenter2
import app.selfie.caf.ErrorDispatcher
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity

/** Error callback of the document selfie request (ws65): the dispatcher shows the failure on [activity]. */
class DorleMexErrorConsumer(
    private val presenter: RequestPresenter2,
    private val dispatcher: ErrorDispatcher,
    private val message: ErrorMessage,
    private val activity: DorleMexActivity
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        dispatcher.handleError(activity, value as Throwable, message, presenter)
    }
}
