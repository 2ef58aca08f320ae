/*
 * Handles taps on the irregularity detail screen. Action 0 opens the payment method picker for a
 * result, and any other action pays the irregularity with the method already chosen on the
 * activity. The pay path reads the user's global id, the irregularity token and a session token
 * from the activity's preference helper. It builds a request shaped for debit, Pix or the general
 * card flow and hands it to the matching presenter held by the activity. Each pay path checks
 * connectivity first and shows an error instead of calling the presenter when offline. Exceptions
 * thrown while calling are logged and shown as a generic error.
 */
package app.irregularity

import android.content.Intent
import android.util.Log
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import app.api.DebitPaymentRequest
import extensions.setButtonEnabled
import app.payment.general.PaymentTokens
import app.ui.helpers.IntentKeys
import app.ui.helpers.TimerUtils
import app.payment.pix.PixRequest
import types.PaymentType

/**
 * action is fixed at construction, so each distinct behaviour needs its own listener instance; the
 * activity supplies all state read and written here.
 */
class IrregularityDetailClickListener(val activity: IrregularityNewDetailActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The result returns to the activity's onActivityResult under
                // IntentKeys.REQUEST_PAYMENT; this listener never sees it.
                activity.startActivityForResult(
                    Intent(activity, PaymentsActivity::class.java),
                    IntentKeys.REQUEST_PAYMENT
                )
            }
            else -> {
                // The branch follows activity.paymentType: DEBIT and PIX have their own requests,
                // and every other type falls to the general payment call at the end.
                if (activity.paymentType == PaymentType.DEBIT) {
                    // A missing user gives an empty global id rather than stopping the payment.
                    val globalId: String = activity.appPreferenceHelper.user?.globalId ?: ""
                    // If user, popup or irregularity is null, toString() on the null yields the
                    // text "null", and that text is sent as the token.
                    val irregularityToken: String = activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken.toString()
                    // An empty userToken falls back to accessToken, or to an empty string if that
                    // is null. A null userToken is not equal to "", so it takes the getUserToken()
                    // path instead.
                    val userToken =
                        if (activity.appPreferenceHelper.userToken == "") activity.appPreferenceHelper.accessToken.orEmpty() else activity.appPreferenceHelper.getUserToken()
                    val registerToken: String =
                        activity.paymentOption?.token ?: ""
                    // Stored on the activity rather than kept local; the !! below relies on this
                    // assignment made just before it.
                    activity.debitPaymentRequest = DebitPaymentRequest(
                        userToken = userToken,
                        globalId = globalId,
                        registerToken = registerToken,
                        irregularityToken = irregularityToken
                    )
                    try {
                        // The request goes out only when connected; offline, the user gets the
                        // error message built by TimerUtils and nothing is sent.
                        if (TimerUtils.isNetworkConnected(activity)) {
                            activity.debitPresenter.getDebitoUrl(activity.debitPaymentRequest!!)
                        } else {
                            val message = TimerUtils.createErrorMessage(activity)
                            activity.showError(message)
                        }
                    } catch (e: Exception) {
                        // Any exception from the presenter call is logged with its stack trace,
                        // and the user sees the generic empty error message.
                        Log.e("Plataforma", "Error: ", e)
                        val errorMessage = TimerUtils.createEmptyErrorMessage(activity)
                        activity.showError(errorMessage)
                    }
                } else if (activity.paymentType == PaymentType.PIX) {
                    val irregularityToken: String =
                        activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken.toString()

                    // Disabled before the connectivity check, so the button is already off on the
                    // offline and exception paths below.
                    activity.binding.btResumeRegularizeNow.setButtonEnabled(false)
                    // The user's global id is held under the name motive and fills
                    // PixRequest.globalId, the same source the debit branch uses.
                    val motive = activity.appPreferenceHelper.user?.globalId ?: ""
                    val userToken =
                        if (activity.appPreferenceHelper.userToken == "") activity.appPreferenceHelper.accessToken.orEmpty() else activity.appPreferenceHelper.getUserToken()

                    val pixRequest = PixRequest(
                        userToken = userToken,
                        globalId = motive,
                        productToken = irregularityToken
                    )
                    try {
                        if (TimerUtils.isNetworkConnected(activity)) {
                            activity.pixPresenter.payWithPix(pixRequest)
                        } else {
                            val message = TimerUtils.createErrorMessage(activity)
                            activity.showError(message)
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        val errorMessage = TimerUtils.createEmptyErrorMessage(activity)
                        activity.showError(errorMessage)
                        // Among this listener's catch blocks, only the Pix one also turns the
                        // loading indicator off.
                        activity.showLoading(false)
                    }

                } else {
                    val irregularityToken: String = activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken.toString()
                    activity.binding.btResumeRegularizeNow.setButtonEnabled(false)
                    val globalId: String = activity.appPreferenceHelper.user?.globalId ?: ""
                    val userToken =
                        if (activity.appPreferenceHelper.userToken == "") activity.appPreferenceHelper.accessToken.orEmpty() else activity.appPreferenceHelper.getUserToken()
                    // registerToken is empty when no payment option has been selected.
                    val registerToken: String = activity.paymentOption?.token ?: ""
                    // The payment type's abbreviation is sent as selectedCardType, so the general
                    // flow learns which card kind was picked.
                    val paymentOptionsAbbreviation: String = activity.paymentType.abbreviation

                    val paymentTokens = PaymentTokens(
                        userToken = userToken,
                        globalid = globalId,
                        formPaymentToken = registerToken,
                        productToken = irregularityToken,
                        selectedCardType = paymentOptionsAbbreviation
                    )

                    try {
                        if (TimerUtils.isNetworkConnected(activity)) {
                            // Only this branch goes to generalPaymentPresenter; the debit and Pix
                            // branches use their own presenters.
                            activity.generalPaymentPresenter.requestGeneralPayment(paymentTokens)
                        } else {
                            val message = TimerUtils.createErrorMessage(activity)
                            activity.showError(message)
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        val errorMessage = TimerUtils.createEmptyErrorMessage(activity)
                        activity.showError(errorMessage)
                    }
                }
            }
        }
    }
}
