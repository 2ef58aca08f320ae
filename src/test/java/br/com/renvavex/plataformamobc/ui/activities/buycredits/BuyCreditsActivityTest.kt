package br.com.renvavex.plataformamobc.ui.activities.buycredits

import android.view.View
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * Buying credits from the start, logged in as the log in screen stores it: a package of the calculator (ws4), its
 * payment method picked on the payment methods screen, then paid. The wallet's add-balance button starts nothing yet,
 * so the purchase screen is opened where that button would open it.
 */
@RunWith(RobolectricTestRunner::class)
class BuyCreditsActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val account get() = rule.server.accounts["u1"]!!

    @Before
    fun setUp() {
        rule.account(cpf = "52998224725").apply { termsAccepted = true; selfie = true }.cards.add(mutableMapOf("cardtoken" to "k1",
            "number" to "**** 1111", "label" to "Pessoal", "brand" to "visa", "defaultCard" to true, "isCorporative" to false))
        rule.logInFromStart()
    }

    /** Picks the R$ 20 package, then on the payment methods screen clicks [method]; returns the confirm screen after its buy button. */
    private fun buy(method: (TurnCardActivity) -> Unit): ConfirmBuyCreditsActivity {
        val buy = rule.open(BuyCreditsActivity::class.java)
        val values = buy.binding.valuesList
        values.measure(0, 0); values.layout(0, 0, 1080, 1920)
        (values.findViewHolderForAdapterPosition(1) as ui.adapter.ValueViewHolder).valueTag.performClick() // R$ 20
        buy.binding.actionButton.performClick()
        val confirm = rule.open(ConfirmBuyCreditsActivity::class.java, shadowOf(buy).nextStartedActivity)
        confirm.binding.cvPaymentMethod.performClick()
        rule.payWith(confirm, method)
        shadowOf(confirm).clearNextStartedActivities()
        confirm.binding.btBuyAssinature.performClick()
        return confirm
    }

    private fun row(id: Int): (TurnCardActivity) -> Unit = { methods ->
        val view = methods.findViewById<View>(id)
        assertEquals(View.VISIBLE, view.visibility)
        view.performClick()
    }

    @Test
    fun aPackagePaidByCardRaisesTheBalance() {
        val confirm = buy(rule.card(debit = false))
        // The card's security code, asked in a dialog.
        rule.until { confirm.supportFragmentManager.findFragmentByTag("isSecurityCodeDynamic")?.view != null }
        val code = confirm.supportFragmentManager.findFragmentByTag("isSecurityCodeDynamic")!!.requireView()
        code.findViewById<android.widget.TextView>(R.id.et_token).text = "123"
        code.findViewById<View>(R.id.bt_token_confirm).performClick()
        rule.until { account.balance > 0 }
        assertEquals(20.0, account.balance, 1e-9)
        rule.until { confirm.isFinishing }
    }

    @Test
    fun aPackagePaidByBoletoShowsItsBarcode() {
        val confirm = buy(row(2131362163)) // the boleto row
        val next = rule.next(confirm)
        assertEquals("br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity", next?.component?.className)
        assertEquals("boleto", account.purchases.single()["type"])
    }

    @Test
    fun aPackagePaidByPixShowsItsCode() {
        val confirm = buy(row(2131362165)) // the PIX row
        val next = rule.next(confirm)
        assertEquals("br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity", next?.component?.className)
        assertEquals("pix", account.purchases.single()["type"])
    }

    @Test
    fun aPackagePaidByDebitIsCreditedWhenTheBankConfirms() {
        val confirm = buy(rule.card(debit = true))
        val page = rule.next(confirm)!!
        assertEquals("br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity", page.component?.className)
        URL(page.getStringExtra("url")).readText() // the bank's page confirms the payment
        assertEquals(20.0, account.balance, 1e-9)
    }
}
