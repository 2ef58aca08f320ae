package app.map

import br.com.renvavex.plataformamobc.AppRule
import android.content.Intent
import android.os.Looper
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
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
import org.robolectric.annotation.GraphicsMode
import br.com.renvavex.plataformamobc.data.models.CytaDor
import stubs.maps.MapEngine
import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import com.google.android.gms.maps.model.LatLng

/** The map tab draws the layers the info (ws4) serves and the stations (ws41): pins at their places, labelled, each with its card; its buttons buy credits and show the walk to the picked station. */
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

    @Test
    fun theBuyCreditsButtonOpensThePurchase() {
        val main = rule.open(MainActivity::class.java, rule.start()) // the splash stores the settings (ws4): the city sells credits
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        shadowOf(main).clearNextStartedActivities()
        rule.until { map.binding!!.actionImageButton.isShown } // shown once the stations' load ends
        map.binding!!.actionImageButton.also { assertTrue(it.isShown) }.performClick()
        assertEquals(BuyCreditsActivity::class.java.name, rule.next(main)?.component?.className)
    }

    @Test
    fun theDirectionsButtonDrawsTheWalkToThePickedStation() {
        // The phone's GPS has a fix, and the user let the app use it.
        shadowOf(rule.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = -21.7700; longitude = -43.3600; time = System.currentTimeMillis() }
        shadowOf(rule.app.getSystemService(LocationManager::class.java)).simulateLocation(here)
        val main = rule.open(MainActivity::class.java, rule.start())
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        map.onMapReady(MapEngine.create())
        rule.until { MapEngine.shown().count { it.tag != null } == 3 && (map.binding!!.vpVehicle.adapter?.count ?: 0) == 3 && map.binding!!.secondaryImageButton.isShown } // the buttons hide while the stations load
        val shown = map.mapHelper.items[map.binding!!.vpVehicle.currentItem] as CytaDor
        val pin = MapEngine.shown().first { it.tag != null && it.title != shown.number.toString() } // another station: its card, the place to go
        MapEngine.tap(pin)
        map.binding!!.secondaryImageButton.also { assertTrue(it.isShown) }.performClick()
        rule.until { MapEngine.lines.isNotEmpty() } // the walking route (ws22) is drawn
        val route = MapEngine.lines.single().points
        assertEquals(LatLng(here.latitude, here.longitude).toString(), round(route.first()).toString())
        assertEquals(pin.options.position.toString(), round(route.last()).toString())
    }

    @Test
    fun askingTheWalkAgainWithoutAConnectionTakesTheEarlierRouteOff() {
        shadowOf(rule.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = -21.7700; longitude = -43.3600; time = System.currentTimeMillis() }
        shadowOf(rule.app.getSystemService(LocationManager::class.java)).simulateLocation(here)
        val main = rule.open(MainActivity::class.java, rule.start())
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        map.onMapReady(MapEngine.create())
        rule.until { MapEngine.shown().count { it.tag != null } == 3 && (map.binding!!.vpVehicle.adapter?.count ?: 0) == 3 && map.binding!!.secondaryImageButton.isShown }
        val shown = map.mapHelper.items[map.binding!!.vpVehicle.currentItem] as CytaDor
        MapEngine.tap(MapEngine.shown().first { it.tag != null && it.title != shown.number.toString() })
        map.binding!!.secondaryImageButton.performClick()
        rule.until { MapEngine.lines.isNotEmpty() } // the walk to that station is drawn
        // The phone loses its connection, and the user asks for the walk again: no new route comes,
        // and the one drawn before leaves the map.
        shadowOf(rule.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        map.binding!!.secondaryImageButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, MapEngine.lines.size)
        assertEquals(MapEngine.lines, MapEngine.removedLines)
    }

    private fun round(p: LatLng) = LatLng(Math.round(p.latitude * 1e5) / 1e5, Math.round(p.longitude * 1e5) / 1e5)
}
