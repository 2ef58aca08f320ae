package app.ui.helpers

import br.com.renvavex.plataformamobc.AppRule
import android.os.Looper
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.TextView
import app.network.RetrofitFactory
import app.request2.ActivateParkingApi
import app.request2.FormRequest
import app.ui.binding.ChronometerLayout
import app.util.RequestSigner
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.time.Duration

/** Activating a parking ticket (ws10) through the app's client, its timer, and ending it (ws20). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParkingTimerTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private lateinit var api: ActivateParkingApi
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val account = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
        account.balance = 10.0
        account.vehicles.add(mutableMapOf("vehicleToken" to "v1", "licensePlate" to "ABC1D23", "vehicleType" to "car"))
        server.accounts["u1"] = account
        api = RetrofitFactory(context, 4).o().create(ActivateParkingApi::class.java)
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
    fun activationTakesTheRateFromTheBalanceAndTheTimerCountsDown() {
        val answer = api.activate(signed("ws10", form("zae60"))).blockingFirst()
        assertEquals(false, answer.response.error?.isError)
        assertEquals(7.5, server.accounts["u1"]!!.balance, 1e-9)
        val vehicle = answer.response.vehicles!!.first()
        assertTrue(vehicle.usage!!.timer in 3590..3600)

        val row = ChronometerLayout(FrameLayout(context), TextView(context), Chronometer(context))
        TimerUtils.startVehicleTimer(vehicle.licensePlate!!, 3600, row, false, 0x21)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(row.timeText.text.toString(), row.timeText.text.startsWith("00:59:5"))
        assertTrue(IntentKeys.vehicles["ABC1D23"]!!.remainingMillis <= 3_598_000L)

        val ended = api.deactivate(signed("ws20", mapOf("userToken" to "u1", "vehicleToken" to "v1"))).blockingFirst()
        assertNull(ended.response.vehicles!!.first().usage)
    }

    @Test
    fun activationBeyondTheBalanceIsRefusedAndNothingIsTaken() {
        server.accounts["u1"]!!.balance = 1.0
        val answer = api.activate(signed("ws10", form("zae120"))).blockingFirst()
        assertEquals(true, answer.response.error?.isError)
        assertEquals(402, answer.response.error?.message?.errorCode)
        assertEquals(1.0, server.accounts["u1"]!!.balance, 1e-9)
    }
}
