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
 * Buying credits from the start, logged in as the log in screen stores it: the "Mobc" tab's "Carteira" row, its "Adicionar
 * saldo" button, a package of the calculator (ws4), its payment method picked on the payment methods screen, then paid.
 */
@RunWith(RobolectricTestRunner::class)
class BuyCreditsActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val account get() = rule.server.accounts["u1"]!!

    @Before
    fun setUp() {
        rule.account(cpf = "52998224725").apply { termsAccepted = true; selfie = true }.cards.add(mutableMapOf("cardtoken" to "k1",
            "number" to "**** 1111", "label" to "Pessoal", "brand" to "visa", "defaultCard" to true, "isCorporative" to false))
    }

    /** From the wallet's "Adicionar saldo" picks the R$ 20 package, then on the payment methods screen clicks [method]; returns the confirm screen after its buy button. */
    private fun buy(method: (TurnCardActivity) -> Unit): ConfirmBuyCreditsActivity {
        val main = rule.openWallet()
        rule.tap(main, "Adicionar saldo")
        val buy = rule.open(rule.next(main)!!) as BuyCreditsActivity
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

    /** Paid on the payment methods row [id]: the purchase is of [type] and the confirm screen opens [screen]. */
    private fun paidOnRowOpens(id: Int, type: String, screen: String) {
        assertEquals("br.com.renvavex.plataformamobc.ui.activities.$screen", rule.next(buy(row(id)))?.component?.className)
        assertEquals(type, account.purchases.single()["type"])
    }

    @Test
    fun aPackagePaidByBoletoShowsItsBarcode() = paidOnRowOpens(2131362163, "boleto", "billet.BarcodeActivity") // the boleto row

    @Test
    fun aPackagePaidByPixShowsItsCode() = paidOnRowOpens(2131362165, "pix", "pix.PixActivity") // the PIX row

    @Test
    fun aPackagePaidByDebitIsCreditedWhenTheBankConfirms() {
        val confirm = buy(rule.card(debit = true))
        val page = rule.next(confirm)!!
        assertEquals("br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity", page.component?.className)
        URL(page.getStringExtra("url")).readText() // the bank's page confirms the payment
        assertEquals(20.0, account.balance, 1e-9)
    }
}
