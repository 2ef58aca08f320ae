package br.com.renvavex.plataformamobc.ui.activities.buyrate

import br.com.renvavex.plataformamobc.AppRule
import android.content.Intent
import android.os.Looper
import br.com.renvavex.plataformamobc.data.models.Usage
import br.com.renvavex.plataformamobc.data.models.Vehicle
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
import org.robolectric.annotation.Config

/** Activating a parking ticket (ws47 options, ws10 activation) from the confirm screen against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfirmNewBuyZaeActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account()
            .also { it.balance = 10.0; it.vehicles.add(mutableMapOf("vehicleToken" to "v1", "licensePlate" to "ABC1D23", "type" to "C")) }
        rule.logIn()
    }

    @Test
    fun buyingAnHourParksTheVehicleAndTakesItFromTheBalance() {
        // As the map starts it: the idle vehicle and the activation kind.
        val intent = Intent(RuntimeEnvironment.getApplication(), ConfirmNewBuyZaeActivity::class.java)
            .putExtra("vehicle", Vehicle(licensePlate = "ABC1D23", type = "C", usage = Usage()))
            .putExtra("ATIVAR_RENOVAR", 1)
        val screen = Robolectric.buildActivity(ConfirmNewBuyZaeActivity::class.java, intent).setup().get()
        // The parking options (ws47) arrive: the balance is the default payment, its rates are listed; the hour is picked.
        val rates = screen.binding.rvRates
        rule.until { screen.paymentOption != null && (rates.adapter?.itemCount ?: 0) > 0 }
        rates.measure(0, 0); rates.layout(0, 0, 1080, 1920)
        rates.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.binding.btBuyZae.performClick()
        rule.until { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(7.5, server.accounts["u1"]!!.balance, 1e-9)
        assertTrue(server.accounts["u1"]!!.vehicles.single()["activation"] != null)
    }
}
