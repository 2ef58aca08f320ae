package br.com.renvavex.plataformamobc.ui.activities.ixmevex

import br.com.renvavex.plataformamobc.AppRule
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.map.MapFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer
import stubs.maps.MapEngine
import java.net.URL

/**
 * Buying a bike pass from the start: the map's station card's reserve finds no pass and the dialog's button opens the
 * pass screen; the monthly pass (ws4's bike project) is picked on the plans screen and the way to pay on the payment
 * methods screen, then paid.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the station pins' icons are decoded pictures
class ConfirmBuyActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private lateinit var account: BackendServer.Account

    @Before
    fun setUp() {
        account = rule.account().apply { termsAccepted = true; selfie = true } // the splash goes on to the main screen
        account.cards.add(mutableMapOf("cardtoken" to "k1", "number" to "**** 1111", "label" to "Pessoal", "brand" to "visa", "defaultCard" to true, "isCorporative" to false))
    }

    /** Logs in from the start, opens the pass screen, picks the monthly pass and, on the payment methods screen, [method]; then the buy button. */
    private fun buy(method: (TurnCardActivity) -> Unit): ConfirmBuyActivity {
        val main = rule.open(MainActivity::class.java, rule.logInFromStart())
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        map.onMapReady(MapEngine.create())
        val pager = map.binding!!.vpVehicle
        rule.until { (pager.adapter?.count ?: 0) == 3 }
        pager.measure(0, 0); pager.layout(0, 0, 1080, 600)
        shadowOf(main).clearNextStartedActivities()
        pager.getChildAt(pager.currentItem).findViewById<View>(R.id.station_reserve_button).also { assertEquals(true, it.isShown) }.performClick()
        rule.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // no pass: buy one
        val confirm = rule.open(rule.next(main)!!) as ConfirmBuyActivity

        confirm.binding.clBuy.performClick() // the plans
        val plansPick = shadowOf(confirm).nextStartedActivityForResult
        val plans = rule.open(IxmeVexActivity::class.java, plansPick.intent)
        val list = plans.binding.primaryView as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // the monthly pass
        shadowOf(confirm).receiveResult(plansPick.intent, shadowOf(plans).resultCode, shadowOf(plans).resultIntent)

        confirm.binding.clOptionPay.performClick()
        rule.payWith(confirm, method)
        shadowOf(confirm).clearNextStartedActivities()
        confirm.binding.btBuyAssinature.performClick()
        return confirm
    }

    @Test
    fun aPlanPaidByCardBecomesAPass() {
        buy(rule.card(debit = false))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.until { account.tickets.isNotEmpty() }
        assertEquals("Passe mensal", account.tickets.single()["title"])
        assertEquals("card", account.purchases.single()["type"])
    }

    @Test
    fun aPlanPaidByBoletoShowsItsBarcodeAndBecomesAPassWhenPaid() {
        val confirm = buy { it.findViewById<View>(2131362163).also { row -> assertEquals(View.VISIBLE, row.visibility) }.performClick() }
        assertEquals("br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity", rule.next(confirm)?.component?.className)
        val boleto = account.purchases.single()
        assertEquals("boleto", boleto["type"])
        rule.server.confirmPayment(boleto["number"] as String) // the bank confirms the boleto
        assertEquals("Passe mensal", account.tickets.single()["title"])
    }

    @Test
    fun aPlanPaidByDebitBecomesAPassWhenTheBankConfirms() {
        val confirm = buy(rule.card(debit = true))
        val page = rule.waitFor { shadowOf(confirm).nextStartedActivity }!!
        URL(page.dataString).readText() // the bank's page confirms the payment
        assertEquals("Passe mensal", account.tickets.single()["title"])
    }
}
