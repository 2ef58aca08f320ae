package br.com.renvavex.plataformamobc.ui.activities.buyrate

import br.com.renvavex.plataformamobc.AppRule
import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.Usage
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
import enuns.ParkingTypeEnum
import enuns.PaymentMethodsEnum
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

/** Renewing a parked vehicle from the confirm screen this build opens (rate list, card, ws46 and ws10). */
@RunWith(RobolectricTestRunner::class)
class ConfirmBuyZaeActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        ConfirmBuyZaeActivity.resetState()
        rule.account().also {
            it.vehicles.add(mutableMapOf("vehicleToken" to "v1", "licensePlate" to "ABC1D23", "type" to "C"))
            it.cards.add(mutableMapOf("cardtoken" to "k1", "number" to "**** 1111", "defaultCard" to true))
        }
        // As the log in stores them: the token and the zone's rates.
        val prefs = rule.logIn()
        prefs.saveRates(Rates(zaeRates = arrayListOf(Rate(type = "C", id = "zae60", rateToken = "zae60", title = "1 hora"),
            Rate(type = "C", id = "zae120", rateToken = "zae120", title = "2 horas"),
            Rate(type = "M", id = "zaeM60", rateToken = "zaeM60", title = "1 hora moto"))))
    }

    /** The screen as the map starts it for a renewal: the stored vehicle with its running usage. */
    private fun renewalScreen(): ConfirmBuyZaeActivity {
        val parked = Vehicle(vehicleToken = "v1", licensePlate = "ABC1D23", type = "C", mac = "v1",
            usage = Usage(usageToken = "z1", isIncreasing = true, rateId = "zae60"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ConfirmBuyZaeActivity::class.java)
            .putExtra(IntentKeys.EXTRA_VEHICLE, parked).putExtra("ATIVAR_RENOVAR", 6)
            .putExtra("EXTRA_PARKING_TYPE_ENUM", ParkingTypeEnum.RENOVAR as android.os.Parcelable)
        return Robolectric.buildActivity(ConfirmBuyZaeActivity::class.java, intent).setup().get()
    }

    /** The payment screen hands back the card, paid by [type]. */
    private fun pickCard(screen: ConfirmBuyZaeActivity, type: TypePaymentEnum) {
        screen.binding.clOptionPay.performClick()
        val payment = shadowOf(screen).nextStartedActivity
        shadowOf(screen).receiveResult(payment, Activity.RESULT_OK, Intent()
            .putExtra(IntentKeys.CREDIT_CARD, CreditCard(cardtoken = "k1", number = "**** 1111", image = ""))
            .putExtra(IntentKeys.PAYMENT_TYPE, type).putExtra(IntentKeys.PAYMENT_FLAG, PaymentMethodsEnum.CARD))
    }

    @Test
    fun renewingWithAnotherRateAndACardExtendsTheParking() {
        val screen = renewalScreen()
        // The zone's rates (ws46) replace the stored ones: the list shows the server's three car rates.
        rule.until { screen.appPreferenceHelper.getRates()?.zaeRates?.size == 4 }
        screen.binding.clOptionRate.performClick()
        val rateList = shadowOf(screen).nextStartedActivityForResult
        val rates = Robolectric.buildActivity(ZaeRateActivity::class.java, rateList.intent).setup().get()
        val list = rates.binding.secondaryView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(3, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(screen).receiveResult(rateList.intent, shadowOf(rates).resultCode, shadowOf(rates).resultIntent)
        assertEquals("2 horas", screen.binding.tvRateTitle.text.toString())
        pickCard(screen, TypePaymentEnum.CREDIT)
        screen.binding.btBuyZae.performClick()
        rule.until { screen.isFinishing }
        assertTrue(screen.isFinishing)
        val activation = server.accounts["u1"]!!.vehicles.single()["activation"] as Map<*, *>
        assertEquals("120", activation["time"])
        assertEquals("card", server.accounts["u1"]!!.purchases.single()["type"])
    }

    @Test
    fun payingByDebitOpensTheBanksPage() {
        val screen = renewalScreen()
        rule.until { screen.appPreferenceHelper.getRates()?.zaeRates?.size == 4 }
        pickCard(screen, TypePaymentEnum.DEBIT)
        screen.binding.btBuyZae.performClick()
        // ws25 parks at once and answers the bank's page, which the browser opens.
        val next = rule.next(screen)
        assertEquals("br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity", next!!.component!!.className)
        assertEquals("open", server.accounts["u1"]!!.purchases.single()["status"])
        // The page's back button closes it, and this screen with it.
        val page = rule.open(next) as br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
        (page.binding.contentView as android.view.View).performClick()
        shadowOf(screen).receiveResult(next, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertTrue(screen.isFinishing)
    }
}
