package app.payment.general

import br.com.renvavex.plataformamobc.AppRule
import app.network.RetrofitFactory
import app.util.RequestSigner
import network.IrregularityApi
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import purchaseapi.GeneralPaymentApi
import app.api.DebitPaymentRequest
import br.com.renvavex.plataformamobc.data.network.buy.DebitApi
import java.net.URL

/** An irregularity found by an agent is listed (ws54) and paid with the general payment form (ws43). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IrregularityPaymentTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private val factory get() = RetrofitFactory(RuntimeEnvironment.getApplication(), 4).retrofit()

    @Before
    fun setUp() {
        val account = rule.account()
        account.balance = 20.0
        account.vehicles.add(mutableMapOf("vehicleToken" to "v1", "licensePlate" to "ABC1D23"))
        server.agentCheck("ABC1D23")
    }

    private fun signed(code: String, params: Map<String, String>): HashMap<String, String> {
        val map = HashMap<String, String>()
        RequestSigner.putService(code, map)
        RequestSigner.putAllSigned(map, params, map, "checksum")
        return map
    }

    private fun list() = factory.create(IrregularityApi::class.java)
        .getIrregularity(signed("ws54", mapOf("userToken" to "u1", "globalid" to "g1"))).blockingFirst().response.irregularity!!

    @Test
    fun anIrregularityIsListedAndPaidFromTheBalance() {
        val open = list()
        assertEquals(true, open.hasIrregularity)
        assertEquals("R$ 15,00", open.valueString)

        // The form IrregularityDetailClickListener sends: the balance as payment option, the irregularity as product.
        val form = PaymentTokens(userToken = "u1", globalid = "g1", formPaymentToken = "balance",
            productToken = open.irregularityToken!!, selectedCardType = "S")
        val paid = factory.create(GeneralPaymentApi::class.java).pay(signed("ws43", form.values)).blockingFirst()
        assertEquals(false, paid.response?.error?.isError)
        assertEquals(5.0, server.accounts["u1"]!!.balance, 1e-9)
        assertEquals(false, list().hasIrregularity)
    }

    @Test
    fun anIrregularityPaidByDebitIsSettledWhenTheBankConfirms() {
        val token = list().irregularityToken!!
        // The form the irregularity screens send for a debit: the bank's page for the irregularity
        val form = DebitPaymentRequest(userToken = "u1", globalId = "g1", registerToken = "debit", irregularityToken = token)
        val page = factory.create(DebitApi::class.java).getDebitoUrl(signed("ws42", form.params)).blockingFirst().response!!.url!!
        assertEquals(true, list().hasIrregularity)
        URL(page).readText()
        assertEquals(false, list().hasIrregularity)
        assertEquals(20.0, server.accounts["u1"]!!.balance, 1e-9)
    }
}
