package app.network

import br.com.renvavex.plataformamobc.AppRule
import api.request.ApiService
import app.irregularity.contract.SessionListener
import app.util.RequestSigner
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.data.network.buy.DebitApi
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.DebitRequest
import android.os.Looper
import retrofit2.HttpException
import session.PresenterSession

/** The app's client (RequestSigner, RetrofitFactory, ApiService, PresenterSession) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackendClientTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        rule.account()
        api = RetrofitFactory(RuntimeEnvironment.getApplication(), 4).retrofit().create(ApiService::class.java)
    }

    private fun signed(code: String, params: Map<String, String>): HashMap<String, String> {
        val map = HashMap<String, String>()
        RequestSigner.putService(code, map)
        RequestSigner.putAllSigned(map, params, map, "checksum")
        return map
    }

    @Test
    fun logInReturnsTheAccount() {
        val answer = api.login(signed("ws1", mapOf("login" to "ana@ufjf.br", "userPassword" to "s3nha"))).blockingFirst()
        assertEquals("", answer.erro)
        assertEquals("Ana", answer.response.user?.name)
        assertEquals(false, answer.response.error?.isError)
    }

    @Test
    fun wrongPasswordComesBackInTheErrorEnvelope() {
        val answer: LoginResponse = api.login(signed("ws1", mapOf("login" to "ana@ufjf.br", "userPassword" to "x"))).blockingFirst()
        assertEquals(true, answer.response.error?.isError)
        assertEquals(401, answer.response.error?.message?.errorCode)
    }

    @Test
    fun wrongChecksumIsRefused() {
        val map = signed("ws1", mapOf("login" to "ana@ufjf.br", "userPassword" to "s3nha"))
        map["userPassword"] = "outra"
        val failure = runCatching { api.login(map).blockingFirst() }.exceptionOrNull()
        assertEquals(403, (failure as HttpException).code())
    }

    @Test
    fun sessionFailureRenewsTheSessionAndTheRequestIsSentAgain() {
        PresenterSession.sessionId = "expired"
        val request = signed("ws27", mapOf("userToken" to "u1"))
        assertEquals("WSGATEWAY-REQUEST-FAIL", api.fetchUser(request).blockingFirst().erro)
        var replayed: UserResponse? = null
        val session = PresenterSession(3)
        session.listener = object : SessionListener {
            override fun onSessionRefreshed(success: Boolean) {
                if (success) replayed = api.fetchUser(request).blockingFirst()
            }
            override fun onSessionError(errorMessage: String) {}
        }
        session.renew("token")
        for (i in 0 until 100) {
            if (replayed != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(PresenterSession.sessionId in server.sessions)
        assertEquals("Ana", replayed?.response?.user?.name)
    }

    @Test
    fun parkingPaidByDebitActivatesAndStaysOpenUntilTheBankConfirms() {
        val account = server.accounts["u1"]!!
        account.cards.add(mutableMapOf("cardtoken" to "k1", "label" to "Visa"))
        account.vehicles.add(mutableMapOf("vehicleToken" to "v1", "licensePlate" to "ABC1D23", "type" to "C"))
        // The form of ConfirmNewBuyZaeActivity: the vehicle by its plate, the card option's token, the rate's id.
        val form = DebitRequest("0", "k1", "u1", "Ana", "zae60", "-21.77", "-43.37", "ABC1D23", "", "1", "C", "")
        val answer = RetrofitFactory(RuntimeEnvironment.getApplication(), 4).retrofit().create(DebitApi::class.java)
            .getDebito(signed("ws25", form.params)).blockingFirst()
        val url = answer.response?.url
        assertNotNull(url)
        assertNotNull(account.vehicles[0]["activation"])
        assertEquals("open", account.purchases[0]["status"])
        java.net.URL(url).readText()
        assertEquals("paid", account.purchases[0]["status"])
    }
}
