package app.map

import br.com.renvavex.plataformamobc.AppRule
import android.content.Intent
import android.os.Looper
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.maps.MapEngine

/** The map tab draws the layers the info (ws4) serves: the bike stations' pins, at their places. */
@RunWith(RobolectricTestRunner::class)
class MapStationsTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account().apply { termsAccepted = true; selfie = true } // the splash goes on to the main screen
        rule.logIn()
    }

    @Test
    fun theServedStationLayerIsDrawn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = rule.next(splash) // the splash stores the info (ws4): the map's layers
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        map.onMapReady(MapEngine.create())
        rule.until { MapEngine.shown().size == 3 }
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
        rule.until { prefs.vehicles.isNotEmpty() } // the map asks for the active vehicles (ws13)
        assertEquals("101", prefs.vehicles.single().licensePlate)
    }

    @Test
    fun aTappedStationMarkerShowsThatStationsCard() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = rule.next(splash)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        map.onMapReady(MapEngine.create())
        map.sendStationRequest("0") // the stations with their counts (ws41): labelled markers and cards
        rule.until { MapEngine.shown().count { it.tag != null } == 3 }
        map.loadStations() // the refresh: its answer (ws13) lays out the station cards
        rule.until { (map.binding!!.vpVehicle.adapter?.count ?: 0) == 3 }
        val labelled = MapEngine.shown().filter { it.tag != null }
        MapEngine.tap(labelled[2])
        assertEquals(2, map.binding!!.vpVehicle.currentItem)
    }
}
