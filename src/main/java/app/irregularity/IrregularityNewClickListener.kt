/*
 * Handles the payment button on IrregularityNewActivity. modeOfCall 0 opens PaymentsActivity for a
 * result under PAYMENTS_REQUEST_CODE; any other value pays the current irregularity according to
 * the activity's paymentType. Debit sends a DebitPaymentRequest through debitPresenter, PIX sends
 * a PixRequest through pixPresenter, and every other type sends a PaymentTokens bundle through
 * generalPaymentPresenter. Each payment branch reads user data from appPreferenceHelper, checks
 * connectivity before calling its presenter, and reports problems through the activity's
 * showError.
 */
package app.irregularity

import android.content.Intent
import android.util.Log
import android.view.View
import app.api.DebitPaymentRequest
import app.payment.PaymentType
import app.payment.general.PaymentTokens
import app.payment.pix.PixRequest
import app.ui.util.setVisible
import app.ui.helpers.IntentKeys
import app.ui.helpers.TimerUtils
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity

internal class IrregularityNewClickListener(private val activity: IrregularityNewActivity, private val modeOfCall: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (modeOfCall) {
            0 -> {
                val intent = Intent(activity, PaymentsActivity::class.java)
                activity.startActivityForResult(intent, IntentKeys.PAYMENTS_REQUEST_CODE)
            }
            else -> {
                when (activity.paymentType) {
                    PaymentType.DEBIT -> {
                        val globalId = activity.appPreferenceHelper.user?.globalId ?: ""
                        val irregularityToken = activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken.toString()
                        // The stored user token is sent unless it equals the empty string, in
                        // which case the access token is used, with null turned into an empty
                        // string.
                        val cpf = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken().orEmpty() else activity.appPreferenceHelper.getUserToken()
                        // A missing user global id or payment option becomes an empty string, so
                        // the request is still built and sent.
                        activity.dataHelper = DebitPaymentRequest(cpf, globalId, activity.selectedPaymentOption?.token ?: "", irregularityToken)
                        try {
                            if (TimerUtils.isNetworkConnected(activity)) {
                                // The request was stored on the activity in the line above, so the
                                // !! reads that same object.
                                activity.debitPresenter.getDebitoUrl(activity.dataHelper!!)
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
                            // Only the PIX branch turns the loading indicator off after a failure.
                            activity.showLoading(false)
                        }
                    }
                    else -> {
                        val token = activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken.toString()
                        activity.binding.btResumeRegularizeNow.setVisible(false)
                        val id = activity.appPreferenceHelper.user?.globalId ?: ""
                        val cpf = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken().orEmpty() else activity.appPreferenceHelper.getUserToken()
                        // selectedCardType is filled from paymentType.value, so the chosen type
                        // travels with the tokens, and productToken carries the irregularity
                        // token.
                        val tokens = PaymentTokens(userToken = cpf, globalid = id, formPaymentToken = activity.selectedPaymentOption?.token ?: "", productToken = token, selectedCardType = activity.paymentType.value)
                        // A failure here is logged and shown as a generic error, but showLoading
                        // is not called.
                        try {
                            if (TimerUtils.isNetworkConnected(activity)) {
                                activity.generalPaymentPresenter.requestGeneralPayment(tokens)
                            } else {
                                activity.showError(TimerUtils.createErrorMessage(activity))
                            }
                        } catch (ex: Exception) {
                            Log.e("Plataforma", "Error: ", ex)
                            activity.showError(TimerUtils.createEmptyErrorMessage(activity))
                        }
                    }
                }
            }
        }
    }
}
