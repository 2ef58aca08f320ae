package app.map

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.json.types.PreferenceStore
import app.model.enums.CarAction
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.data.models.Usage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.PresenterSession
import stubs.backend.BackendServer

/** The bike return from the map: with the bike docked, finishing the trip (ws14) ends it at that station and the trip joins the history. */
@RunWith(RobolectricTestRunner::class)
class BikeReturnTest {

    private lateinit var server: BackendServer
    private lateinit var account: BackendServer.Account

    @Before
    fun setUp() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        PresenterSession.sessionId = null
        account = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
        account.activeTrip = mutableMapOf("bikeNumber" to "100", "originStation" to 1, "start" to System.currentTimeMillis(), "usageToken" to "t9")
        server.accounts["u1"] = account
        PreferenceStore(RuntimeEnvironment.getApplication()).saveLogin(LoginResponse().apply {
            response = LoginResponse.LoginResponse(user = User(userToken = "u1"))
        })
    }

    @After
    fun tearDown() = server.stop()

    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun finishingTheTripReturnsTheBike() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        val bike = Vehicle(licensePlate = "100", type = "B", usage = Usage(usageToken = "t9"))
        server.dock("100", 2) // the user docks the bike at Centro; its lock reports it
        map.onVehicleModeSelected(bike, CarAction.FINISH) // the bike card's "stop now"
        shadowOf(Looper.getMainLooper()).idle()
        val finish = ShadowDialog.getLatestDialog() as AlertDialog
        finish.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { account.activeTrip == null }
        assertNull(account.activeTrip)
        assertEquals("100", account.trips.single()["bikeNumber"])
        assertEquals(true, server.stations.first { it.name == "Centro" }.docks.containsValue("100"))
    }
}
