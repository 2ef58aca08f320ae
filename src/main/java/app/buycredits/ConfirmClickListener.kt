/*
 * Handles clicks on the purchase confirmation screen. Actions 0 and 1 both call
 * finishWithResult(2). Any other action confirms payment: if no method is chosen it first flashes
 * the payment method card, otherwise it dispatches on paymentType. PIX, OBMERIX, DEBIT and BOLETO
 * each build a request from the stored user's globalId, a token read from appPreferenceHelper and
 * the selected valueTag or openRate. Each then checks connectivity through TimerUtils and passes
 * the request to the matching presenter on the activity. CREDIT either asks for a security code or
 * calls submitPayment. A missing connection and a thrown exception both end in onError2, each with
 * a different message.
 */
package app.buycredits

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.ui.helpers.TimerUtils
import app.view.setButtonEnabled
import app.util2.AppUtils
import app.problems.TokenInputFragment
import app.payment.pix.PixRequest
import boletoapi.BoletoRequest
import app.session2.ObmeRixRequest
import app.api.DebitPaymentRequest
import app.api.DebitCardRequest
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum as Parameters
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity

class ConfirmClickListener (
    private val activity: ConfirmBuyCreditsActivity,
    private val action: Int
) : View.OnClickListener {

    // 0: fechar, 1: voltar, demais: confirmar o pagamento
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finishWithResult(2)
            }
            1 -> {
                activity.finishWithResult(2)
            }
            else -> {
                // An empty paymentMethodCode means no method is chosen, so no request is built.
                // Instead, the card background goes white, dark red, then white over 1500 ms as a
                // prompt.
                if (activity.paymentMethodCode.isEmpty()) {
                    val animation = ObjectAnimator.ofInt(
                        activity.binding.cvPaymentMethod,
                        "backgroundColor",
                        Color.WHITE,
                        ContextCompat.getColor(activity, R.color.colorDarkRed),
                        Color.WHITE
                    )
                    animation.duration = 1500
                    // ArgbEvaluator blends the colors channel by channel. Without it, the packed
                    // color ints would be interpolated as plain numbers and pass through unrelated
                    // colors.
                    animation.setEvaluator(ArgbEvaluator())
                    animation.repeatMode = ValueAnimator.REVERSE
                    animation.start()
                } else {
                    with(activity) {
                        // A paymentType not listed below falls into the empty else branch, so the
                        // click does nothing.
                        when (paymentType) {
                            Parameters.PIX -> {
                                // FLAG_NOT_TOUCHABLE stops the whole window from receiving touches
                                // while the request runs. Nothing in this listener clears the
                                // flag, so the window stays untouchable until other code does.
                                window.setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                )

                                binding.btBuyAssinature.setButtonEnabled(false)

                                // With no stored user, the globalId is sent as an empty string.
                                val clickSecurityCode = appPreferenceHelper.user?.globalId ?: ""

                                // The access token is used only when userToken is exactly the
                                // empty string; otherwise userToken is sent.
                                val authorization =
                                    if (appPreferenceHelper.userToken == "") {
                                        appPreferenceHelper.accessToken.orEmpty()
                                    } else {
                                        appPreferenceHelper.userToken.orEmpty()
                                    }

                                val sessionPix = PixRequest(
                                    userToken = authorization,
                                    globalId = clickSecurityCode,
                                    productToken = valueTag.creditToken ?: ""
                                )
                                // A missing connection reports createErrorMessage. Any exception
                                // thrown while building or sending the call is logged and reported
                                // with createEmptyErrorMessage instead. In neither case does this
                                // listener re-enable the button.
                                try {
                                    if (TimerUtils.isNetworkConnected(this)) {
                                        pixPresenter.payWithPix(sessionPix)
                                    } else {
                                        this.onError2(TimerUtils.createErrorMessage(this))
                                    }
                                } catch (e: Exception) {
                                    Log.e("Plataforma", "Error: ", e)
                                    this.onError2(TimerUtils.createEmptyErrorMessage(this))
                                }
                            }
                            // Same flow as PIX, but built with ObmeRixRequest and sent through the
                            // ObmeRix presenter.
                            Parameters.OBMERIX -> {
                                window.setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                )
                                binding.btBuyAssinature.setButtonEnabled(false)

                                val clickSecurityCode = appPreferenceHelper.user?.globalId ?: ""
                                val sessionBuyCredit = ObmeRixRequest(
                                    userToken = if (appPreferenceHelper.userToken == "")
                                        appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty(),
                                    globalId = clickSecurityCode,
                                    productToken = valueTag.creditToken ?: ""
                                )
                                try {
                                    if (TimerUtils.isNetworkConnected(this)) {
                                        obmeRixPresenter.payWithObmeRix(sessionBuyCredit)
                                    } else {
                                        this.onError2(TimerUtils.createErrorMessage(this))
                                    }
                                } catch (e: Exception) {
                                    Log.e("Plataforma", "Error: ", e)
                                    this.onError2(TimerUtils.createEmptyErrorMessage(this))
                                }
                            }

                            Parameters.CREDIT -> {
                                // The check is != false, so a null card or a null flag also asks
                                // for the code through TokenInputFragment. Only an explicit false
                                // pays at once, with no code.
                                if (creditCard?.isSecurityCodeDynamic != false) {
                                    // The fragment is shown on the activity's
                                    // supportFragmentManager (this@with is the activity) under the
                                    // tag "isSecurityCodeDynamic".
                                    TokenInputFragment().run {
                                        targetFragment
                                        show(
                                            this@with.supportFragmentManager,
                                            "isSecurityCodeDynamic"
                                        )
                                    }
                                } else {
                                    submitPayment()
                                }
                            }
                            Parameters.DEBIT -> {
                                // Unlike PIX, OBMERIX and BOLETO, the debit path only disables the
                                // button and does not block touches on the window.
                                binding.btBuyAssinature.setButtonEnabled(false)
                                val clickSecurityCode = appPreferenceHelper.user?.globalId ?: ""

                                // Hides the soft keyboard from whichever view holds focus. When no
                                // view has focus, this step is skipped.
                                currentFocus?.let {
                                    val imm =
                                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                                }

                                // transaction is read only in the open-rate branch, where it
                                // becomes irregularityToken. It holds the open rate's token as
                                // text, otherwise the value as text.
                                val transaction = if (openRate != null) {
                                    "${openRate?.openRatesToken}"
                                } else {
                                    "${value}"
                                }

                                // Only one of cardHelper and cardCallback is assigned here, chosen
                                // by openRate. An open rate's page is sent through cardHelper; a
                                // value goes as the card debit (cardCallback).
                                if (openRate != null) {
                                    // cardHelper and cardCallback are properties of the activity,
                                    // so whichever one is not assigned on this click keeps the
                                    // value it held before.
                                    cardHelper = DebitPaymentRequest(
                                        userToken = if (appPreferenceHelper.userToken == "")
                                            appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty(),
                                        registerToken = "${creditCard?.cardtoken}",
                                        globalId = clickSecurityCode,
                                        irregularityToken = transaction
                                    )

                                } else {
                                    // In this request, the user's globalId goes in as
                                    // discountToken and the chosen token as authorization, with
                                    // value, card token and ticket turned into text.
                                    cardCallback = DebitCardRequest(
                                        value = "${value}",
                                        cardToken = "${creditCard?.cardtoken}",
                                        discountToken = clickSecurityCode,
                                        authorization = if (appPreferenceHelper.userToken == "")
                                            appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty(),
                                        ticket = "${ticket}",
                                        productCodeToken = valueTag.creditToken ?: "",
                                    )
                                }

                                try {
                                    if (TimerUtils.isNetworkConnected(this)) {

                                        when {
                                            // With an open rate, cardHelper goes through getDebitoUrl;
                                            // otherwise cardCallback goes through getDebito.
                                            AppUtils.isBikesBuild()
                                                    || AppUtils.isBikeBhBuild()
                                                    || AppUtils.isBikeVitoriaBuild()
                                                    || AppUtils.isBikeNiteroiBuild()
                                                    || AppUtils.isMaricaBuild()
                                                    || AppUtils.isBikeSantosBuild()
                                                    || AppUtils.isBicicletarBuild()
                                                    || AppUtils.isUfjfBuild() -> {
                                                if (openRate != null) debitPresenter.getDebitoUrl(cardHelper) else debitPresenter.getDebito(cardCallback)
                                            }
                                            else -> {
                                                // The !! throws NullPointerException when
                                                // cardCallback is null. The catch below turns that
                                                // into createEmptyErrorMessage.
                                                if (openRate != null) debitPresenter.getDebitoUrl(cardHelper) else debitPresenter.getDebito(cardCallback!!)
                                            }
                                        }
                                    } else {
                                        this.onError2(TimerUtils.createErrorMessage(this))
                                    }
                                } catch (e: Exception) {
                                    Log.e("Plataforma", "Error: ", e)
                                    this.onError2(TimerUtils.createEmptyErrorMessage(this))
                                }
                            }

                            Parameters.BOLETO -> {
                                window.setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                )
                                binding.btBuyAssinature.setButtonEnabled(false)

                                val clickSecurityCode = appPreferenceHelper.user?.globalId ?: ""


                                val authorization =
                                    if (appPreferenceHelper.userToken == "") {
                                        appPreferenceHelper.accessToken.orEmpty()
                                    } else {
                                        appPreferenceHelper.userToken.orEmpty()
                                    }

                                // An open rate takes priority: its token becomes productToken, and
                                // the selected value tag's creditToken is used only when there is
                                // no open rate. Either token, if missing, is sent as an empty
                                // string.
                                val orderId = if (openRate != null) {
                                    openRate?.openRatesToken ?: ""
                                } else {
                                    valueTag.creditToken ?: ""
                                }

                                val session = BoletoRequest(
                                    userToken = authorization,
                                    globalId = clickSecurityCode,
                                    productToken = orderId
                                )

                                try {
                                    if (TimerUtils.isNetworkConnected(this)) {
                                        boletoPresenter.generateBoleto(session)
                                    } else {
                                        this.onError2(TimerUtils.createErrorMessage(this))
                                    }
                                } catch (e: Exception) {
                                    Log.e("Plataforma", "Error: ", e)
                                    this.onError2(TimerUtils.createEmptyErrorMessage(this))
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

}
