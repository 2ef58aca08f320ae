/*
 * Handles the reply to a no-document request. A non-empty erro code goes to the dispatcher's
 * gateway handling. A reply whose error block reports no error with code 200 opens
 * NoDocumentActivity, carrying the response layout. Anything else is shown as an error, and thrown
 * failures are logged and routed through the dispatcher with the stored message.
 */
package app.selfie.caf

import android.content.Intent
import android.os.Parcelable
import android.util.Log
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.NoDocumentResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.NoDocumentActivity
import app.callback.BaseCallback
import app.presenter.RequestPresenter2

class NoDocumentCallback (
    private val presenter: RequestPresenter2,
    private val dispatcher: ErrorDispatcher,
    private val message: ErrorMessage,
    activity: DorleMexActivity
) : BaseCallback() {

    private val context = activity
    override fun onSuccess(t: Any?) {
        val response = t as NoDocumentResponse
        response.erro?.takeIf { it.isNotEmpty() }?.let {
            dispatcher.showGatewayFailure(it,presenter)
            return
        }

        // A missing error block falls back to a default ErrorMessage. The success branch runs only
        // if isError is false and the code is 200.
        val error = response.response?.error ?: ErrorMessage()
        if (!error.isError && error.message?.errorCode == 200) {
            (presenter.view as DorleMexActivity).setLoadingVisible(false)
            val intent = Intent(presenter.view as DorleMexActivity, NoDocumentActivity::class.java).apply {
                putExtra(
                    "NO_DOCUMENT",
                    response.response?.layout as Parcelable
                )
            }
            (presenter.view as DorleMexActivity).startActivity(intent)
        } else {
            presenter.handleError(error)
        }
    }

    override fun onError(e: Throwable) {
        Log.d("DorleMex", "Error $e")
        dispatcher.handleError(context,e,message,presenter)
    }

    override fun onComplete() {}
}
