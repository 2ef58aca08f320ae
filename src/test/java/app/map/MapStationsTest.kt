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
import org.robolectric.annotation.GraphicsMode
import br.com.renvavex.plataformamobc.data.models.CytaDor
import stubs.maps.MapEngine

/** The map tab draws the layers the info (ws4) serves and the stations (ws41): pins at their places, labelled, each with its card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the station pins' icons are decoded pictures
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
        rule.until { MapEngine.shown().count { it.tag == null } == 3 }
        val names = MapEngine.shown().filter { it.tag == null }.map { m -> server.stations.first { it.lat == m.options.position.latitude }.name }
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
    fun theStationsArePinnedWithTheirNumbersAndATappedPinShowsItsCard() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = rule.next(splash)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        map.onMapReady(MapEngine.create())
        // The map's refresh asks the stations (ws41): a pin labelled with its number and a card each.
        rule.until { MapEngine.shown().count { it.tag != null } == 3 && (map.binding!!.vpVehicle.adapter?.count ?: 0) == 3 }
        val pins = MapEngine.shown().filter { it.tag != null }
        assertEquals(server.stations.map { it.id.toString() }.toSet(), pins.map { it.title }.toSet())
        MapEngine.tap(pins[2])
        val card = map.mapHelper.items[map.binding!!.vpVehicle.currentItem] as CytaDor
        assertEquals(pins[2].title, card.number.toString())
    }
}
