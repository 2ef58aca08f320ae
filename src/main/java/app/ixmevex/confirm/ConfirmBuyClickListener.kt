/*
 * Routes taps on the purchase confirmation screen either to navigation or to a payment request,
 * and the action passed at construction decides which. The navigation cases start another activity
 * for a result through launchForResultWithExtras, or reset the payment state and close the screen.
 * The purchase case reads the selected or open rate, the card, the current user, and the static
 * paymentCode and typePayment on ConfirmBuyActivity. It then hands a request to the debit, boleto
 * or pix presenter, or opens the security code or problem dialog. All state lives on the activity;
 * the listener holds only the activity and the action.
 */
package app.ixmevex.confirm

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.api.DebitPaymentRequest
import app.api.DebitRequest
import app.util2.AppUtils
import app.payment.pix.PixRequest
import app.problems.ProblemDialogs
import boletoapi.BoletoRequest
import app.types.CarAction
import app.types.PaymentType
import app.ui.helpers.IntentKeys
import app.ui.helpers.NetworkUtils
import ui.ViewUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.IxmeVexActivity
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import androidx.core.content.ContextCompat

class ConfirmBuyClickListener(
    val activity: ConfirmBuyActivity,
    val action: Int
): View.OnClickListener {

    override fun onClick(v: View) {
        // Values 0, 1 and 2 are navigation actions. Every other value is treated as the
        // confirm-purchase tap.
        when (action) {
            0 -> {
                // This when has only an else branch, so every payment code takes the same path.
                when (ConfirmBuyActivity.paymentCode) {
                    else -> {
                        val intent = Bundle()
                        // The request code tells the result handler why IxmeVexActivity was
                        // opened. A pass purchase uses BUY_PASS_REQUEST, a pendingRequestCode
                        // other than -1 is passed through, and otherwise DEFAULT_REQUEST is used.
                        // The bundle is always empty.
                        if (activity.activationType == CarAction.BUY_PASS) {
                            activity.launchForResultWithExtras(
                                IxmeVexActivity::class.java,
                                IntentKeys.BUY_PASS_REQUEST,
                                intent
                            )
                        } else if (activity.pendingRequestCode != -1) {
                            activity.launchForResultWithExtras(
                                IxmeVexActivity::class.java,
                                activity.pendingRequestCode,
                                intent
                            )
                        } else {
                            activity.launchForResultWithExtras(
                                IxmeVexActivity::class.java,
                                IntentKeys.DEFAULT_REQUEST,
                                intent
                            )
                        }
                    }
                }
            }

            1 -> {
                when (ConfirmBuyActivity.paymentCode) {
                    else -> {
                        val intent = Bundle()
                        // TurnCardActivity receives the card, card action 1, whether an open rate
                        // exists, and EXTRA_TURN 1. When creditCard is null, the card extra holds
                        // null.
                        intent.putParcelable(IntentKeys.EXTRA_CREDIT_CARD, activity.creditCard)
                        intent.putInt(IntentKeys.EXTRA_CARD_ACTION, 1)
                        intent.putBoolean(IntentKeys.EXTRA_HAS_OPEN_RATE, activity.openRate != null)
                        intent.putInt("EXTRA_TURN", 1)
                        activity.launchForResultWithExtras(
                            TurnCardActivity::class.java,
                            IntentKeys.DEFAULT_REQUEST,
                            intent
                        )
                    }
                }
            }

            2 ->
                when (ConfirmBuyActivity.paymentCode) {
                    else -> {
                        // Cancels the flow for every payment code: the activity's payment state is
                        // reset first, and then the screen finishes.
                        activity.resetPaymentState()
                        activity.finish()
                    }
                }

            else -> {
                // A purchase needs a rate. With neither selectedRate nor openRate set, the clBuy
                // area flashes from white to the highlight colour and back over 1500 ms, and
                // nothing is sent.
                if (activity.selectedRate == null && activity.openRate == null) {
                    val colorAnimation =
                        ObjectAnimator.ofInt(
                            activity.binding.clBuy, "backgroundColor", Color.WHITE,
                            ContextCompat.getColor(activity, R.color.colorBackgroundConfirmBuyButton), Color.WHITE
                        )
                    colorAnimation.duration = 1500
                    // ArgbEvaluator blends each colour channel separately. Without it, ofInt would
                    // interpolate the packed colour integers as plain numbers and show unrelated
                    // colours in between.
                    colorAnimation.setEvaluator(ArgbEvaluator())
                    colorAnimation.repeatMode = ValueAnimator.REVERSE
                    colorAnimation.start()
                    return
                }

                // The static paymentCode must also be one of the activity's accepted paymentCodes.
                // Otherwise the payment option area clOptionPay flashes the same way and nothing
                // is sent.
                if (!activity.paymentCodes.contains(ConfirmBuyActivity.paymentCode)) {
                    val colorAnimation =
                        ObjectAnimator.ofInt(
                            activity.binding.clOptionPay, "backgroundColor", Color.WHITE,
                            ContextCompat.getColor(activity, R.color.colorBackgroundConfirmBuyButton), Color.WHITE
                        )
                    colorAnimation.duration = 1500
                    colorAnimation.setEvaluator(ArgbEvaluator())
                    colorAnimation.repeatMode = ValueAnimator.REVERSE
                    colorAnimation.start()
                    return
                }

                // From here the window ignores all touches, so further taps cannot start a second
                // request. Nothing in this listener clears the flag.
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )

                // C, D, T and X each have their own path. Any other accepted code goes straight to
                // the security code check without looking at openRate.
                when (ConfirmBuyActivity.paymentCode) {
                    "C" -> when {
                        // Under C, a debit payment type sends a debit request. Other types fall
                        // through to the same openRate and security code checks that T uses.
                        ConfirmBuyActivity.typePayment == PaymentType.DEBIT -> {

                            // The buy button is hidden and the keyboard dismissed before the
                            // request. A user with no current record is sent with an empty
                            // globalId.
                            ViewUtils.setVisible(activity.binding.btBuyAssinature, false)
                            val currentUser = activity.appPreferenceHelper.getCurrentUser()
                            val idUser = currentUser?.globalId ?: ""

                            activity.currentFocus?.also {
                                activity.hideKeyboard(it)
                            }

                            try {
                                // Without a connection, no request is made and the network error
                                // message is shown. An exception while building or sending the
                                // request is logged and shown as the empty error message instead.
                                if (NetworkUtils.isNetworkConnected(activity)) {

                                    // The seven partner builds call getDebitoUrl with the card
                                    // token as registerToken. The user token falls back to the
                                    // access token, or to an empty string, when the stored user
                                    // token is empty. The selected rate's token wins, and the open
                                    // rate token is used only when it is null.
                                    if (AppUtils.isFirstPartnerBuild() || AppUtils.isSecondPartnerBuild() || AppUtils.isThirdPartnerBuild() || AppUtils.isFourthPartnerBuild() || AppUtils.isFifthPartnerBuild() || AppUtils.isSixthPartnerBuild() || AppUtils.isSeventhPartnerBuild()) {
                                        activity.debitPresenter.getDebitoUrl(
                                            DebitPaymentRequest(
                                                userToken = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken().orEmpty() else activity.appPreferenceHelper.getUserToken(),
                                                globalId = idUser,
                                                registerToken = activity.creditCard?.cardtoken.toString(),
                                                irregularityToken = if (activity.selectedRate?.rateToken == null) activity.openRate?.openRatesToken.toString() else activity.selectedRate?.rateToken.toString()
                                            )
                                        )
                                    } else {
                                        // Builds outside the seven partner builds send defaultCode
                                        // as aidBike and the user token separately. Here the
                                        // rate token falls back to the open rate when no rate is
                                        // selected.
                                        activity.debitPresenter.getDebito(
                                            DebitRequest(
                                                aidBike = activity.defaultCode,
                                                aTokenCartao = activity.creditCard?.cardtoken.toString(),// token do cartao
                                                aMac = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken().orEmpty() else activity.appPreferenceHelper.getUserToken(),
                                                idUsuario = idUser,
                                                aTokenTarifa = if (activity.selectedRate != null) activity.selectedRate?.rateToken.toString() else activity.openRate?.openRatesToken ?: "",
                                                paymentCode = ConfirmBuyActivity.paymentCode
                                            )
                                        )
                                    }
                                } else {
                                    activity.showError(NetworkUtils.createErrorMessage(activity))
                                }
                            } catch (e: Exception) {
                                Log.e("Plataforma", "Error: ", e)
                                activity.showError(NetworkUtils.createEmptyErrorMessage(activity))
                            }

                        }
                        // For non-debit C, an open rate is paid directly. Otherwise a card whose
                        // security code is explicitly not dynamic opens the problem dialog, and a
                        // null card or a dynamic code asks for the security code.
                        activity.openRate != null -> activity.submitPayment()
                        activity.creditCard?.isSecurityCodeDynamic == false ->
                            ProblemDialogs.show(activity)
                        else -> activity.showSecurityCodeDialog()
                    }
                    "D" -> {
                        activity.window.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )

                        ViewUtils.setVisible(activity.binding.btBuyAssinature, false)
                        val currentUser = activity.appPreferenceHelper.getCurrentUser()
                        val idUser = currentUser?.globalId ?: ""
                        // The boleto request is built before the try, so only the connectivity
                        // check and generateBoleto are guarded. It uses the same user token and
                        // rate token fallbacks as the partner debit request.
                        val userSession = BoletoRequest(
                            userToken = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken().orEmpty() else activity.appPreferenceHelper.getUserToken(),
                            globalId = idUser,
                            productToken = if (activity.selectedRate?.rateToken == null) activity.openRate?.openRatesToken.toString() else activity.selectedRate?.rateToken.toString()
                        )

                        try {
                            if (NetworkUtils.isNetworkConnected(activity)) {
                                // On success the presenter drives the next step. On failure the
                                // same network and empty error messages as the debit path are
                                // shown.
                                activity.boletoPresenter.generateBoleto(userSession)
                            } else {
                                activity.showError(NetworkUtils.createErrorMessage(activity))
                            }
                        } catch (e: Exception) {
                            Log.e("Plataforma", "Error: ", e)
                            activity.showError(NetworkUtils.createEmptyErrorMessage(activity))
                        }
                    }
                    "T" ->
                        if (activity.openRate != null) activity.submitPayment()
                        else if (activity.creditCard?.isSecurityCodeDynamic == false) ProblemDialogs.show(activity)
                        else activity.showSecurityCodeDialog()
                    "X" -> {
                        // Pix mirrors boleto: the button is hidden, the request is built outside
                        // the try with the same token fallbacks, and it is sent through
                        // pixPresenter.
                        ViewUtils.setVisible(activity.binding.btBuyAssinature, false)
                        val currentUser = activity.appPreferenceHelper.getCurrentUser()
                        val idUser = currentUser?.globalId ?: ""
                        val pixRequest = PixRequest(
                            userToken = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken().orEmpty() else activity.appPreferenceHelper.getUserToken(),
                            globalId = idUser,
                            productToken = if (activity.selectedRate?.rateToken == null) activity.openRate?.openRatesToken.toString() else activity.selectedRate?.rateToken.toString()
                        )

                        try {
                            if (NetworkUtils.isNetworkConnected(activity)) {
                                activity.pixPresenter.payWithPix(pixRequest)
                            } else {
                                activity.showError(NetworkUtils.createErrorMessage(activity))
                            }
                        } catch (e: Exception) {
                            Log.e("Plataforma", "Error: ", e)
                            activity.showError(NetworkUtils.createEmptyErrorMessage(activity))
                        }
                    }
                    else ->
                        if (activity.creditCard?.isSecurityCodeDynamic == false) ProblemDialogs.show(activity)
                        else activity.showSecurityCodeDialog()
                }
            }
        }
    }

}
