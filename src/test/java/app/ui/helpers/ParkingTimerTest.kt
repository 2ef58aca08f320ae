package app.ui.helpers

import br.com.renvavex.plataformamobc.AppRule
import app.network.RetrofitFactory
import app.request2.ActivateParkingApi
import app.request2.FormRequest
import app.util.RequestSigner
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An activation (ws10) beyond the balance through the app's client (the activation itself: app.map.ParkingCardTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParkingTimerTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private lateinit var api: ActivateParkingApi
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val account = rule.account()
        account.balance = 10.0
        account.vehicles.add(mutableMapOf("vehicleToken" to "v1", "licensePlate" to "ABC1D23", "vehicleType" to "car"))
        api = RetrofitFactory(context, 4).retrofit().create(ActivateParkingApi::class.java)
        IntentKeys.vehicles.clear()
    }

    private fun signed(code: String, params: Map<String, String>): HashMap<String, String> {
        val map = HashMap<String, String>()
        RequestSigner.putService(code, map)
        RequestSigner.putAllSigned(map, params, map, "checksum")
        return map
    }

    // The form ConfirmBuyZaeActivity sends, paid from the balance at the one-hour rate.
    private fun form(rate: String) = FormRequest("imei", "u1", "12345678909", "-21.77", "-43.37", "v1",
        "-21.77", "-43.37", "", rate, "S", "null", "1", "").map

    @Test
    fun activationBeyondTheBalanceIsRefusedAndNothingIsTaken() {
        server.accounts["u1"]!!.balance = 1.0
        val answer = api.activate(signed("ws10", form("zae120"))).blockingFirst()
        assertEquals(true, answer.response.error?.isError)
        assertEquals(402, answer.response.error?.message?.errorCode)
        assertEquals(1.0, server.accounts["u1"]!!.balance, 1e-9)
    }
}
