/*
 * Handles clicks on DorleMexActivity, using the mode given at construction to choose one of two
 * requests. Mode 0 builds a GlobalIdRequest from the user document and the stored global id, then
 * calls presenter.getNoDocument. Every other mode builds a GetUserSelfieRequest and calls
 * presenterUserSelfie.sendSelfie. Both paths send only when TimerUtils reports a network
 * connection and otherwise show its error message. The global id falls back to an empty string
 * when no user is stored.
 */
package app.selfie.caf

import android.util.Log
import android.view.View
import api.request2.GetUserSelfieRequest
import api.request2.GlobalIdRequest
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import app.ui.helpers.TimerUtils
import java.util.Objects

class SelfieClickListener(private val activity: DorleMexActivity, private val mode: Int) : View.OnClickListener{

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val globalId: String = activity.appPreferenceHelper.getUser()?.globalId ?: ""
                val noDocument = GlobalIdRequest(activity.userDocument, globalId)

                // In this branch an exception is only logged, and no error message is shown to the
                // user.
                try {
                    if (TimerUtils.isNetworkConnected(activity)) {
                        activity.presenter.getNoDocument(noDocument)
                    } else {
                        activity.showError(TimerUtils.createErrorMessage(activity))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma","Error: ", e)
                }
            }
            else -> {
                val globalId: String = activity.appPreferenceHelper.getUser()?.globalId ?: ""
                // The argument order here is global id first, then document, which is the reverse
                // of GlobalIdRequest.
                val getUserSelfieRequest = GetUserSelfieRequest(globalId, activity.userDocument)
                // the selfie presenter must be initialized and an IMEI must be available
                activity.presenterUserSelfie
                // This throws NullPointerException with message "imei" before the try block, so
                // the catch below does not handle it and it escapes onClick.
                Objects.requireNonNull(activity.appPreferenceHelper.getImei(), "imei")
                try {
                    if (TimerUtils.isNetworkConnected(activity)) {
                        activity.presenterUserSelfie.sendSelfie(getUserSelfieRequest)
                    } else {
                        activity.showError(TimerUtils.createErrorMessage(activity))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma","Error: ", e)
                    activity.showError(TimerUtils.createEmptyErrorMessage(activity))
                }
            }
        }
    }
}
