package br.com.renvavex.plataformamobc.ui.activities.buycredits

import android.view.View
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import app.json.types.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Buying credits as the wallet opens it: a package of the calculator (ws4), paid by the stored card (ws11), raises the balance. */
@RunWith(RobolectricTestRunner::class)
class BuyCreditsActivityTest {

    @get:Rule val rule = AppRule()

    @Before
    fun setUp() {
        rule.account().cards.add(mutableMapOf("cardtoken" to "k1", "number" to "**** 1111", "defaultCard" to true))
        rule.logIn()
    }

    @Test
    fun aPackagePaidByCardRaisesTheBalance() {
        rule.open(SplashActivity::class.java)
        val prefs = PreferenceStore(rule.app)
        rule.until { prefs.currentInfo?.response != null } // the splash stores the info: the calculator's packages
        val buy = rule.open(BuyCreditsActivity::class.java)
        val values = buy.binding.valuesList
        values.measure(0, 0); values.layout(0, 0, 1080, 1920)
        (values.findViewHolderForAdapterPosition(1) as ui.adapter.ValueViewHolder).valueTag.performClick() // R$ 20
        buy.binding.actionButton.performClick()
        val confirm = rule.open(ConfirmBuyCreditsActivity::class.java, shadowOf(buy).nextStartedActivity)
        confirm.binding.cvPaymentMethod.performClick()
        val pick = shadowOf(confirm).nextStartedActivityForResult
        // The payment methods hand back the stored card, paid by credit.
        shadowOf(confirm).receiveResult(pick.intent, android.app.Activity.RESULT_OK, android.content.Intent()
            .putExtra(app.ui.helpers.IntentKeys.CREDIT_CARD, br.com.renvavex.plataformamobc.data.models.CreditCard(cardtoken = "k1", number = "**** 1111", image = "", isSecurityCodeDynamic = false))
            .putExtra(app.ui.helpers.IntentKeys.PAYMENT_TYPE, br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum.CREDIT))
        confirm.binding.btBuyAssinature.performClick()
        rule.until { rule.server.accounts["u1"]!!.balance > 0 }
        assertEquals(20.0, rule.server.accounts["u1"]!!.balance, 1e-9)
    }
}
