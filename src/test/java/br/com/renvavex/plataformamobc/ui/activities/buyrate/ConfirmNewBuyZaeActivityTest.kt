package br.com.renvavex.plataformamobc.ui.activities.buyrate

import android.content.Intent
import android.os.Looper
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.PresenterSession
import stubs.backend.BackendServer
import utils.Constants

/** Activating a parking ticket (ws47 options, ws10 activation) from the confirm screen against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfirmNewBuyZaeActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        PresenterSession.sessionId = null
        server.accounts["u1"] = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
            .also { it.balance = 10.0; it.vehicles.add(mutableMapOf("vehicleToken" to "v1", "licensePlate" to "ABC1D23", "type" to "C")) }
        PreferenceStore(RuntimeEnvironment.getApplication()).userToken = "u1"
    }

    @After
    fun tearDown() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(20)
        }
    }

    @Test
    fun buyingAnHourParksTheVehicleAndTakesItFromTheBalance() {
        // As the map starts it: the vehicle, the chosen rate and the activation kind.
        val intent = Intent(RuntimeEnvironment.getApplication(), ConfirmNewBuyZaeActivity::class.java)
            .putExtra("vehicle", Vehicle(licensePlate = "ABC1D23", type = "C"))
            .putExtra(Constants.EXTRA_RATE, Rate(type = "C", id = "zae60", rateToken = "zae60", title = "1 hora"))
            .putExtra("ATIVAR_RENOVAR", 1)
        val screen = Robolectric.buildActivity(ConfirmNewBuyZaeActivity::class.java, intent).setup().get()
        // The parking options (ws47) arrive and the balance becomes the default payment.
        idleUntil { screen.paymentOption != null }
        screen.binding.btBuyZae.performClick()
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(7.5, server.accounts["u1"]!!.balance, 1e-9)
        assertTrue(server.accounts["u1"]!!.vehicles.single()["activation"] != null)
    }
}
