package app.payment

import br.com.renvavex.plataformamobc.AppRule
import app.network.RetrofitFactory
import app.payment.pix.PixRequest
import app.util.RequestSigner
import br.com.renvavex.plataformamobc.data.network.creditcard.CreditCardApi
import card.params.CreditCardParams
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pixapi.PixApi
import java.net.URL

/** Buying credits through the app's client and request forms: by card (ws2, ws11) and by PIX (ws66). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BuyCreditsTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private val factory get() = RetrofitFactory(RuntimeEnvironment.getApplication(), 4).retrofit()

    @Before
    fun setUp() {
        rule.account()
    }

    private fun signed(code: String, params: Map<String, String>): HashMap<String, String> {
        val map = HashMap<String, String>()
        RequestSigner.putService(code, map)
        RequestSigner.putAllSigned(map, params, map, "checksum")
        return map
    }

    private fun addCard(number: String) = factory.create(CreditCardApi::class.java).registerCard(signed("ws2",
        CreditCardParams("Ana", number, "12/30", "123", "true", "false", "u1", "g1", "false").map)).blockingFirst()

    @Test
    fun buyingCreditsByCardGrowsTheBalance() {
        val card = addCard("4111 1111 1111 1111").response!!.creditCards!!.single()
        val request = PaymentCardData(card.cardtoken!!, "20.0", "20.0", "u1", "g1", "", "cred20", "123")
        val answer = factory.create(BuyCreditApi::class.java).buyCredit(signed("ws11", request.map)).blockingFirst()
        assertEquals(false, answer.response?.error?.isError)
        assertEquals("R$ 20,00", answer.response?.user?.balance)
        assertEquals(20.0, server.accounts["u1"]!!.balance, 1e-9)
    }

    @Test
    fun aCardNumberFailingItsCheckDigitIsRefused() {
        val answer = addCard("4111 1111 1111 1112")
        assertEquals(true, answer.response?.error?.isError)
        assertEquals(400, answer.response?.error?.message?.errorCode)
        assertTrue(server.accounts["u1"]!!.cards.isEmpty())
    }

    @Test
    fun aPixPurchaseOfAPackageIsCreditedOnceTheBankConfirmsIt() {
        val answer = factory.create(PixApi::class.java).pay(signed("ws66", PixRequest("u1", "g1", "cred20").values)).blockingFirst()
        assertTrue(answer.response.pix?.qrCodeLocation!!.isNotEmpty())
        // The QR code PixActivity decodes and shows
        val png = android.util.Base64.decode(answer.response.pix?.qrCodeImage!!.substringAfter(","), android.util.Base64.DEFAULT)
        assertTrue(android.graphics.BitmapFactory.decodeByteArray(png, 0, png.size).width > 0)
        assertEquals(0.0, server.accounts["u1"]!!.balance, 1e-9)
        val number = server.accounts["u1"]!!.purchases.single { it["status"] == "open" }["number"]
        URL(server.baseUrl() + "confirmPayment?number=$number").readText()
        assertEquals(20.0, server.accounts["u1"]!!.balance, 1e-9)
    }
}
