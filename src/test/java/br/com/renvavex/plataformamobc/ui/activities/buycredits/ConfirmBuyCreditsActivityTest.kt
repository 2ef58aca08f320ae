package br.com.renvavex.plataformamobc.ui.activities.buycredits

import br.com.renvavex.plataformamobc.AppRule
import android.app.Activity
import android.content.Intent
import app.parcel3.ValueTag
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfirmBuyCreditsActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account()
        server.accounts["u1"]!!.cards.add(mutableMapOf("cardtoken" to "k1", "number" to "**** 1111", "defaultCard" to true))
        rule.logIn()
    }

    /** Picks a package's method on the confirm screen, pays, and opens the screen the purchase leads to. */
    private fun buyPackageWith(key: String, type: java.io.Serializable): Activity {
        val app = RuntimeEnvironment.getApplication()
        val tag = ValueTag(value = 20.0, creditToken = "cred20")
        val intent = Intent(app, ConfirmBuyCreditsActivity::class.java).putExtra("valueTag", tag).putExtra("value", 20.0)
        val activity = Robolectric.buildActivity(ConfirmBuyCreditsActivity::class.java, intent).setup().get()
        activity.binding.cvPaymentMethod.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra(key, type))
        activity.binding.btBuyAssinature.performClick()
        val next = rule.next(activity)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
    }

    @Test
    fun aWalletPurchaseOpensTheWalletScreen() {
        val wallet = buyPackageWith(IntentKeys.OBMERIX, TypePaymentEnum.OBMERIX)
        assertEquals("br.com.renvavex.plataformamobc.ui.activities.obmerix.ObmeRixActivity", wallet.javaClass.name)
        assertEquals("wallet", server.accounts["u1"]!!.purchases.single()["type"])
    }
}
