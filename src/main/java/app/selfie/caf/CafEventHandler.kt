/*
 * Routes one incoming value to a handler chosen by the integer mode fixed at construction, casting
 * both the receiver and the value to the types that mode expects. Mode 0 handles CAF SDK events
 * for a DorleMexActivity. On success it copies each module's signed response into the activity's
 * text fields. Once both fieldTextL and fieldTextK hold a value, it builds a DocumentUploadRequest
 * and submits it through the activity's presenter on the activity's lifecycle coroutine scope.
 * Mode 3, mode 4 and every other mode turn off the loading indicator on an IrregularityPresenter's
 * view, then show the response.
 */
package app.selfie.caf

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import api.request2.DocumentUploadRequest
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import app.ui.helpers.TimerUtils
import io.caf.sdk.commons.CafUnifiedEvent
import app.irregularity.IrregularityHistoryView
import app.irregularity.IrregularityPresenter
import kotlinx.coroutines.launch
/* imports of the library half below (classes that exist nowhere)
    import S8.n_2
    import S8.y_2
    import app.coroutines3.p0_2
*/

/**
 * Callback bound to [receiver]; [mode] selects the handled callback:
 * 0 CAF event, 1 and 2 forwarding, 3 to 5 irregularity responses.
 */
class CafEventHandler(private val receiver: Any, private val mode: Int) : (Any?) -> Unit {

    /**
     * The casts are unchecked against the mode, so a receiver or value of the wrong type throws
     * ClassCastException here instead of being ignored.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> callbackEvent(receiver as DorleMexActivity, value as CafUnifiedEvent)
            /* library half (coroutine and callback internals of the libraries: a result forwarder and a completion handler; the libraries do this work themselves): kept out of compilation
            1 -> (receiver as y_2).a(value as n_2)
            // Only this branch accepts a null value, because the other casts are to non-null
            // types.
            2 -> (receiver as p0_2).b(value as Throwable?)
            */
            3 -> {
                // A cast to a non-null type, so a null value also throws rather than reaching the
                // view.
                val response = value as IrregularityResponse
                val presenter = receiver as IrregularityPresenter
                (presenter.view as IrregularityHistoryView).showLoading(false)
                (presenter.view as IrregularityHistoryView).showIrregularity(response)
            }
            // Mode 4 is the history listing: loading stops first, then the history response is
            // shown.
            4 -> {
                val response = value as IrregularityHistoryResponse
                val presenter = receiver as IrregularityPresenter
                (presenter.view as IrregularityHistoryView).showLoading(false)
                (presenter.view as IrregularityHistoryView).showIrregularityHistory(response)
            }
            else -> {
                // Any mode other than 0, 3 or 4 lands here, so the value must be an
                // IrregularityNewResponse.
                val response = value as IrregularityNewResponse
                val presenter = receiver as IrregularityPresenter
                (presenter.view as IrregularityHistoryView).showLoading(false)
                (presenter.view as IrregularityHistoryView).showNewIrregularity(response)
            }
        }
    }

    /**
     * Only Success changes state or UI; every other event kind is just written to the debug log.
     */
    private fun callbackEvent(activity: DorleMexActivity, event: CafUnifiedEvent) {
        when(event) {
            is CafUnifiedEvent.Success -> {
                // Each item writes into activity fields, so when several non-document modules
                // arrive, the last one processed is the value left in fieldTextK.
                for (item in event.response) {
                    when (item.moduleName) {
                        "DOCUMENT_DETECTOR" -> {
                            // A document detector result also resets fieldTextM to an empty
                            // string, so the upload sends that field empty.
                            activity.fieldTextL = item.signedResponse
                            activity.fieldTextM = ""
                        }
                        "FACE_LIVENESS" -> {
                            activity.fieldTextK = item.signedResponse
                        }
                        else -> {
                            // Any module other than the document detector is stored the same way
                            // as face liveness.
                            activity.fieldTextK = item.signedResponse
                        }
                    }
                    DorleMexActivity.logDebug("[SUCCESS] moduleName: " + item.moduleName)
                    DorleMexActivity.logDebug("[SUCCESS] signedResponse: " + item.signedResponse)
                }
                // The fields live on the activity, so they persist between events. A Success
                // carrying only FACE_LIVENESS starts the upload only if an earlier event already
                // filled fieldTextL; otherwise the else branch runs.
                if(activity.fieldTextL.isNotEmpty() && activity.fieldTextK.isNotEmpty()) {
                    activity.lifecycleScope.launch {
                        // With no stored user, or no global id on it, the request is built with an
                        // empty global id.
                        val globalId: String = activity.appPreferenceHelper.getUser()?.globalId ?: ""
                        val model = DocumentUploadRequest(
                            activity.userDocument,
                            globalId,
                            activity.fieldTextK,
                            activity.fieldTextL,
                            activity.fieldTextM,
                            activity.cafCode
                        )
                        // Connectivity is checked inside the coroutine, just before the call.
                        // Exceptions from the presenter call are logged and replaced by a generic
                        // error message.
                        try {
                            if (TimerUtils.isNetworkConnected(activity)) {
                                activity.presenter.getDorleMex(model)
                            } else {
                                activity.showError(TimerUtils.createErrorMessage(activity))
                            }
                        } catch (e: Exception) {
                            Log.e("Plataforma","Error: ", e)
                            activity.showError(TimerUtils.createEmptyErrorMessage(activity))
                        }
                    }
                } else {
                    // Without both signed responses, btnStart is shown again and slideToAct is
                    // hidden.
                    with(activity.binding) {
                        btnStart.visibility = View.VISIBLE
                        slideToAct.visibility = View.GONE
                    }
                }
            }
            is CafUnifiedEvent.Log -> {
                val level = event.level
                val message = event.message
                DorleMexActivity.logDebug("[LOG] $level: $message")
            }
            is CafUnifiedEvent.Loading -> {
                DorleMexActivity.logDebug("[LOADING]")
            }
            is CafUnifiedEvent.Loaded -> {
                DorleMexActivity.logDebug("[LOADED]")
            }
            is CafUnifiedEvent.Failure -> {
                // Failure and Error events leave the UI unchanged; their details only reach the
                // debug log.
                DorleMexActivity.logDebug("[FAILURE] ${event.response}")
                DorleMexActivity.logDebug("[FAILURE] ${event.type}")
                DorleMexActivity.logDebug("[FAILURE] ${event.description}")
            }
            is CafUnifiedEvent.Error -> {
                DorleMexActivity.logDebug("[ERROR] ${event.type}")
                DorleMexActivity.logDebug("[ERROR] ${event.description}")
            }
            is CafUnifiedEvent.Cancelled -> {
                DorleMexActivity.logDebug("[CANCELLED]")
            }
        }
    }
}
