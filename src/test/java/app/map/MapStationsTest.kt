package app.map

import android.content.Intent
import android.os.Looper
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.PresenterSession
import stubs.backend.BackendServer
import stubs.maps.MapEngine

/** The map tab draws the layers the info (ws4) serves: the bike stations' pins, at their places. */
@RunWith(RobolectricTestRunner::class)
class MapStationsTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        PresenterSession.sessionId = null
        server.accounts["u1"] = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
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
    fun theServedStationLayerIsDrawn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        await { next = shadowOf(splash).nextStartedActivity; next != null } // the splash stores the info (ws4): the map's layers
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        map.onMapReady(MapEngine.create())
        await { MapEngine.shown().size == 3 }
        val names = MapEngine.shown().map { m -> server.stations.first { it.lat == m.options.position.latitude }.name }
        assertEquals(setOf("Campus UFJF", "Centro", "Rodoviária"), names.toSet())
    }

    @Test
    fun theBikeInUseIsStoredForTheMapsCards() {
        server.accounts["u1"]!!.activeTrip = mutableMapOf("bikeNumber" to "101", "originStation" to 1, "start" to System.currentTimeMillis(), "usageToken" to "t9")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        map.loadStations() // what the map's refresh runs
        val prefs = PreferenceStore(RuntimeEnvironment.getApplication())
        await { prefs.vehicles.isNotEmpty() } // the map asks for the active vehicles (ws13)
        assertEquals("101", prefs.vehicles.single().licensePlate)
    }
}
