/*
 * Handles the payment button on IrregularityActivity. With modeOfCall 0 it opens PaymentsActivity
 * for a result; with any other value it pays the current irregularity according to the activity's
 * selectedPaymentType. Debit sends a DebitPaymentRequest through debitPresenter, PIX sends a
 * PixRequest through pixPresenter, and any other type hands the irregularity token to the
 * activity's payWithToken. All user data is read from the activity's appPreferenceHelper, and the
 * listener keeps no state of its own.
 */
package app.irregularity

import android.content.Intent
import android.util.Log
import android.view.View
import app.api.DebitPaymentRequest
import app.payment.PaymentType
import app.payment.pix.PixRequest
import app.ui.util.setVisible
import app.ui.helpers.IntentKeys
import app.ui.helpers.TimerUtils
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity

internal class IrregularityClickListener(private val activity: IrregularityActivity, private val modeOfCall: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // modeOfCall is fixed at construction, so a given listener always takes the same branch;
        // the payment screen's answer returns to the activity under PAYMENTS_REQUEST_CODE.
        when (modeOfCall) {
            0 -> {
                val intent = Intent(activity, PaymentsActivity::class.java)
                activity.startActivityForResult(intent, IntentKeys.PAYMENTS_REQUEST_CODE)
            }
            else -> {
                when (activity.selectedPaymentType) {
                    PaymentType.DEBIT -> {
                        val globalId = activity.appPreferenceHelper.user?.globalId ?: ""
                        val irregularityToken = activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken.toString()
                        // The stored user token is sent unless it equals the empty string, in
                        // which case the access token is used, with null turned into an empty
                        // string.
                        val cpf = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken().orEmpty() else activity.appPreferenceHelper.getUserToken()
                        val payToken = activity.selectedPaymentOption?.token ?: ""

                        // The request is stored on the activity first, so the !! below reads the
                        // object just assigned.
                        activity.auxiliaryHelper = DebitPaymentRequest(cpf, globalId, payToken, irregularityToken)
                        try {
                            // Only the connectivity check and the presenter call are guarded; an
                            // exception is logged and shown as a generic error.
                            if (TimerUtils.isNetworkConnected(activity)) {
                                activity.debitPresenter.getDebitoUrl(activity.auxiliaryHelper!!)
                            } else {
                                activity.showError(TimerUtils.createErrorMessage(activity))
                            }
                        } catch (ex: Exception) {
                            Log.e("Plataforma", "Error: ", ex)
                            activity.showError(TimerUtils.createEmptyErrorMessage(activity))
                        }
                    }
                    PaymentType.PIX -> {
                        val token = activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken.toString()
                        // The button is hidden before the connectivity check, so it stays hidden
                        // even when no request is sent.
                        activity.binding.btResumeRegularizeNow.setVisible(false)
                        val id = activity.appPreferenceHelper.user?.globalId ?: ""
                        val cpf = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken().orEmpty() else activity.appPreferenceHelper.getUserToken()
                        val pixRequest = PixRequest(cpf, id, token)
                        try {
                            if (TimerUtils.isNetworkConnected(activity)) {
                                activity.pixPresenter.payWithPix(pixRequest)
                            } else {
                                activity.showError(TimerUtils.createErrorMessage(activity))
                            }
                        } catch (ex: Exception) {
                            Log.e("Plataforma", "Error: ", ex)
                            activity.showError(TimerUtils.createEmptyErrorMessage(activity))
                            // Only this branch also turns the loading indicator off after a
                            // failure.
                            activity.showLoading(false)
                        }
                    }
                    else -> {
                        val token = activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken.toString()
                        // This path skips the connectivity check and passes only the irregularity
                        // token to the activity.
                        activity.payWithToken(token)
                    }
                }
            }
        }
    }
}
