package br.com.renvavex.plataformamobc.ui.activities.ixmevex

import br.com.renvavex.plataformamobc.AppRule
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.map.MapFragment
import app.model.enums.CarAction
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import enuns.PaymentMethodsEnum
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payment.PaymentType
import stubs.backend.BackendServer

/** Buying a bike pass from the map: pick the plan (served in ws4's bike project), pay by card, ws9 adds the pass. */
@RunWith(RobolectricTestRunner::class)
class ConfirmBuyActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private lateinit var account: BackendServer.Account

    @Before
    fun setUp() {
        account = rule.account().apply { termsAccepted = true; selfie = true } // the splash goes on to the main screen
        account.cards.add(mutableMapOf("cardtoken" to "k1", "number" to "**** 1111"))
        rule.logIn()
    }

    @Test
    fun aPlanPaidByCardBecomesAPass() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = rule.next(splash) // the splash stores the info (ws4)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(main).clearNextStartedActivities()
        main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single().onVehicleModeSelected(Ticket(), CarAction.BUY_PASS)
        val confirm = Robolectric.buildActivity(ConfirmBuyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        confirm.binding.clBuy.performClick() // the plans
        val plansIntent = shadowOf(confirm).nextStartedActivity
        val plans = Robolectric.buildActivity(IxmeVexActivity::class.java, plansIntent).setup().get()
        val list = plans.binding.primaryView as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // the monthly pass
        shadowOf(confirm).receiveResult(plansIntent, Activity.RESULT_OK, shadowOf(plans).resultIntent)

        confirm.binding.clOptionPay.performClick() // the payment method screen hands back the card
        val card = CreditCard(cardtoken = "k1", number = "**** 1111", image = "", isSecurityCodeDynamic = false)
        shadowOf(confirm).receiveResult(shadowOf(confirm).nextStartedActivity, Activity.RESULT_OK, Intent()
            .putExtra(IntentKeys.CREDIT_CARD, card).putExtra(IntentKeys.PAYMENT_TYPE, PaymentType.CREDIT).putExtra(IntentKeys.PAYMENT_FLAG, PaymentMethodsEnum.CARD))

        confirm.binding.btBuyAssinature.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.until { account.tickets.isNotEmpty() }
        assertEquals("Passe mensal", account.tickets.single()["title"])
        assertEquals("card", account.purchases.single()["type"])
    }
}
