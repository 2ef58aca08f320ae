package br.com.renvavex.plataformamobc.ui.activities.irregularity

import br.com.renvavex.plataformamobc.AppRule
import android.os.Looper
import android.view.View
import android.widget.TextView
import br.com.renvavex.plataformamobc.R
import app.json.types.AppPreferenceHelper
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import org.robolectric.shadows.ShadowDialog
import br.com.renvavex.plataformamobc.data.models.Irregularity
import br.com.renvavex.plataformamobc.data.models.IrregularityPopup
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IrregularityActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    private lateinit var token: String

    @Before
    fun setUp() {
        val a = rule.account(cpf = "52998224725").apply { termsAccepted = true; selfie = true }
        a.vehicles.add(mutableMapOf("licensePlate" to "ABC1D23"))
        token = server.agentCheck("ABC1D23")["irregularityToken"] as String // an agent finds the plate without an activation
        // The logged-in user as the log in stores it, with the irregularity its popup names.
        rule.logIn()
        AppPreferenceHelper(RuntimeEnvironment.getApplication()).saveUser(User(userToken = "u1", globalId = a.globalId,
            irregularityPopup = IrregularityPopup(irregularity = Irregularity(irregularityToken = token))))
    }

    @Test
    fun theOpenIrregularityIsListedWithItsTotal() {
        val activity = Robolectric.buildActivity(IrregularityActivity::class.java).setup().get()
        rule.until { activity.binding.tvValue.text.isNotEmpty() }
        assertTrue(activity.binding.tvValue.text.toString(), activity.binding.tvValue.text.contains("15"))
    }

    @Test
    fun theIrregularityTheLogInShowsIsPaidFromTheBalance() {
        server.accounts["u1"]!!.balance = 20.0
        // The log in from the start opens the irregularity's popup: its value, the balance as the way to pay.
        val popup = rule.open(rule.logInFromStart()!!) as IrregularityPopupActivity
        assertEquals("R$ 15,00", popup.findViewById<TextView>(R.id.tv_irregularity_value).text.toString())
        assertEquals("Saldo R$ 20,00", popup.findViewById<TextView>(R.id.tv_payment_title).text.toString())
        popup.findViewById<View>(R.id.bt_resume_regularize_now).performClick() // ws43
        rule.until { server.irregularities.single()["paid"] == true }
        assertEquals(5.0, server.accounts["u1"]!!.balance, 1e-9)
    }

    @Test
    fun payingFromTheBalanceSettlesTheIrregularity() {
        server.accounts["u1"]!!.balance = 20.0
        val activity = Robolectric.buildActivity(IrregularityActivity::class.java).setup().get()
        rule.until { activity.binding.tvValue.text.isNotEmpty() }
        // The balance is the default payment option (ws54); pay now sends ws43.
        activity.binding.btResumeRegularizeNow.performClick()
        rule.until { server.irregularities.single()["paid"] == true }
        assertEquals(true, server.irregularities.single()["paid"])
        assertEquals(5.0, server.accounts["u1"]!!.balance, 1e-9)
    }

    @Test
    fun payingByDebitOpensTheBanksPage() {
        server.accounts["u1"]!!.cards.add(mutableMapOf("cardtoken" to "k1", "number" to "**** 1111", "defaultCard" to true))
        // The log in stores the irregularity popup with the ways to pay it.
        val card = PaymentOption(token = "k1", type = "card", title = "Cartão", isCard = true, cardsAccepted = listOf("credit", "debit"))
        AppPreferenceHelper(RuntimeEnvironment.getApplication()).saveUser(User(userToken = "u1", globalId = server.accounts["u1"]!!.globalId,
            irregularityPopup = IrregularityPopup(paymentOption = arrayListOf(card), irregularity = Irregularity(irregularityToken = token))))
        val activity = Robolectric.buildActivity(IrregularityActivity::class.java).setup().get()
        rule.until { activity.binding.tvValue.text.isNotEmpty() }
        // On the payment options screen the card is tapped and debit chosen (the dialog's buttons answer on the looper).
        activity.binding.clPaymentOption.performClick()
        val options = shadowOf(activity).nextStartedActivity
        val payments = Robolectric.buildActivity(PaymentsActivity::class.java, options).setup().get()
        val list = payments.binding.header as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView, 1, 1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).receiveResult(options, shadowOf(payments).resultCode, shadowOf(payments).resultIntent)
        activity.binding.btResumeRegularizeNow.performClick()
        val next = rule.next(activity)
        assertEquals(BrowserActivity::class.java.name, next!!.component!!.className)
        // ws42 answers the bank's page for the irregularity's debit.
        assertEquals("debit", server.accounts["u1"]!!.purchases.single()["type"])
    }

    @Test
    fun theHistoryListsTheAccountsIrregularities() {
        val history = Robolectric.buildActivity(IrregularityHistoryActivity::class.java).setup().get()
        val list = history.binding.titleView as androidx.recyclerview.widget.RecyclerView
        // ws72 answers with the plate the agent found.
        rule.until { list.adapter != null }
        assertEquals(1, list.adapter!!.itemCount)
    }
}
