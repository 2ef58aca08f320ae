/*
 * A (Throwable) -> Unit function that logs each error under the DorleMex tag and forwards it, with
 * its stored activity, message and presenter, to the dispatcher.
 */
package app.selfie.caf

import android.util.Log
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import app.presenter.RequestPresenter2

class CafErrorHandler (
    private val presenter: RequestPresenter2,
    private val dispatcher: ErrorDispatcher,
    private val message: ErrorMessage,
    activity: DorleMexActivity
) : (Throwable) -> Unit {

    private val context = activity
    override fun invoke(e: Throwable) {
        Log.d("DorleMex", "Error $e")
        // The shared message object may have its text rewritten there before the presenter shows
        // it.
        dispatcher.handleError(context,e,message,presenter)

    }
}
