package purchaseapi

import br.com.renvavex.plataformamobc.AppRule
import app.network.RetrofitFactory
import app.util.RequestSigner
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** Buying a bike pass (ws9) from the balance, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BuySubscriptionApiTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private lateinit var account: BackendServer.Account

    @Before
    fun setUp() {
        account = rule.account()
    }

    private fun buy(rate: String) = HashMap<String, String>().let { map ->
        RequestSigner.putService("ws9", map)
        RequestSigner.putAllSigned(map, BuySubscriptionRequest("u1", account.globalId, rate, "balance", "").params, map, "checksum")
        RetrofitFactory(RuntimeEnvironment.getApplication(), 4).retrofit().create(BuySubscriptionApi::class.java).buySubscription(map).blockingFirst()
    }

    @Test
    fun aDayPassIsPaidFromTheBalanceAndListed() {
        account.balance = 12.0
        val answer = buy("bikeDay")
        assertEquals(false, answer.response?.error?.isError)
        assertEquals(1, answer.response?.tickets?.size)
        assertEquals(7.0, account.balance, 1e-9)
    }

    @Test
    fun aPassBeyondTheBalanceIsRefused() {
        account.balance = 2.0
        val answer = buy("bikeDay")
        assertEquals(true, answer.response?.error?.isError)
        assertEquals(0, account.tickets.size)
    }
}
