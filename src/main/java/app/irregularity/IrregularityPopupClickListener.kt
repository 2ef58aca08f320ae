/*
 * Handles taps on the irregularity popup, with behaviour fixed by the action code. Code 0 opens
 * the payment picker for a result, 1 toggles the details panel with its label and icon, 2 pays
 * with the chosen method, and any other code closes the popup as cancelled. Debit and Pix payments
 * build a request from the preference helper's user and token data, then call the matching
 * presenter after a connectivity check. Other payment types are handed to the activity's
 * startPayment. The toggle reads and then flips activity.shouldRefresh, so what it shows depends
 * on that flag matching the current view.
 */
package app.irregularity

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import app.api.DebitPaymentRequest
import extensions.setButtonEnabled
import androidx.core.content.ContextCompat
import app.ui.helpers.IntentKeys
import app.ui.helpers.TimerUtils
import app.payment.pix.PixRequest
import types.PaymentType

class IrregularityPopupClickListener(
    val activity: IrregularityPopupActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The picker's answer is delivered to the popup activity's onActivityResult under
                // IntentKeys.REQUEST_PAYMENT.
                activity.startActivityForResult(
                    Intent(activity, PaymentsActivity::class.java),
                    IntentKeys.REQUEST_PAYMENT
                )
            }
            1 -> {
                // shouldRefresh holds the state before this tap. When true, the details show, the
                // label reads refresh and the info icon is used. For example, when it is false,
                // the details are hidden, the help text and arrow icon are set, and the flag then
                // becomes true.
                activity.binding.layoutDetails.setVisibility(if (activity.shouldRefresh) View.VISIBLE else View.GONE)
                activity.binding.tvShowMore.setText(
                    activity.getString(
                        if (activity.shouldRefresh) R.string.irregularity_popup_refresh
                        else R.string.irregularity_popup_help
                    )
                )

                val icon = if (activity.shouldRefresh) {
                    ContextCompat.getDrawable(activity, R.drawable.d_icon_info)
                } else {
                    ContextCompat.getDrawable(activity, R.drawable.d_icon_circle_arrow)
                }
                // The icon goes in the bottom slot, under the text; the other three slots are
                // cleared.
                activity.binding.tvShowMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, icon)
                // Flipped only after the view is updated, so the next tap shows the opposite
                // state.
                activity.shouldRefresh = !activity.shouldRefresh
            }
            2 -> {
                if (activity.paymentType == PaymentType.DEBIT) {
                    val globalId: String = activity.appPreferenceHelper.user?.globalId ?: ""
                    val irregularityToken: String = activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken.toString()
                    // An empty userToken falls back to accessToken. A null userToken fails the ==
                    // "" test and then hits ?: "", so an empty token is sent.
                    val userToken =
                        if (activity.appPreferenceHelper.userToken == "") activity.appPreferenceHelper.accessToken ?: "" else activity.appPreferenceHelper.userToken ?: ""
                    // selectedPaymentOption is the popup's equivalent of paymentOption; with none
                    // selected the register token is empty.
                    val registerToken: String = activity.selectedPaymentOption?.token ?: ""
                    // The debit request is kept in the activity's loadingDialog property and read
                    // back with !! two lines down.
                    activity.loadingDialog = DebitPaymentRequest(
                        userToken = userToken,
                        globalId = globalId,
                        registerToken = registerToken,
                        irregularityToken = irregularityToken
                    )

                    try {
                        if (TimerUtils.isNetworkConnected(activity)) {
                            // Sent only when connected; otherwise the TimerUtils error message is
                            // shown and no request is made.
                            activity.debitPresenter.getDebitoUrl(activity.loadingDialog!!)
                        } else {
                            val message = TimerUtils.createErrorMessage(activity)
                            activity.showError(message)
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        val errorMessage = TimerUtils.createEmptyErrorMessage(activity)
                        activity.showError(errorMessage)
                    }
                } else if (activity.paymentType == PaymentType.PIX) {
                    val irregularityToken: String =
                        activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken.toString()

                    // Disabled before the request; the offline and exception paths below turn it
                    // back on, since no request went out.
                    activity.binding.btResumeRegularizeNow.setButtonEnabled(false)
                    // The user's global id, held as motive, fills PixRequest.globalId.
                    val motive = activity.appPreferenceHelper.user?.globalId ?: ""

                    val userToken =
                        if (activity.appPreferenceHelper.userToken == "") activity.appPreferenceHelper.accessToken ?: "" else activity.appPreferenceHelper.userToken ?: ""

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
                            activity.binding.btResumeRegularizeNow.setButtonEnabled(true)
                        }
                    } catch (e: Exception) {
                        // The exception is logged with its stack trace before the generic message
                        // is shown.
                        Log.e("Plataforma", "Error: ", e)
                        val errorMessage = TimerUtils.createEmptyErrorMessage(activity)
                        activity.showError(errorMessage)
                        activity.binding.btResumeRegularizeNow.setButtonEnabled(true)
                    }

                } else {
                    val irregularityToken: String =
                        activity.appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken.toString()
                    // For types other than DEBIT and PIX, the activity runs the payment itself
                    // from the token alone; a null chain arrives as the text "null".
                    activity.startPayment(irregularityToken)
                }

            }
            else -> {
                // Mostra o carregamento e fecha o popup sem resultado
                activity.binding.layoutLoading.container.setVisibility(View.VISIBLE)
                // An empty Intent goes with RESULT_CANCELED, so the caller receives a non-null
                // data intent.
                activity.setResult(Activity.RESULT_CANCELED, Intent())
                activity.finish()
            }
        }
    }
}
