package app.map

import br.com.renvavex.plataformamobc.AppRule
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.model.enums.CarAction
import br.com.renvavex.plataformamobc.data.models.Usage
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.bike.ConfirmDevolutionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer

/** The bike return from the map: the bike docked ends the trip at that station, finishing the trip (ws14) then answers it as ended, the trip joins the history and the return's confirmation opens (the map, its pass stored, keeps its station cards). */
@RunWith(RobolectricTestRunner::class)
class BikeReturnTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private lateinit var account: BackendServer.Account

    @Before
    fun setUp() {
        account = rule.account()
        account.tickets.add(mutableMapOf("ticketToken" to "p1", "ticketId" to 1L, "title" to "Passe diário",
            "expiresAt" to System.currentTimeMillis() + 3_600_000L, "tripActive" to true))
        account.activeTrip = mutableMapOf("bikeNumber" to "100", "originStation" to 1, "start" to System.currentTimeMillis(), "ticketToken" to "p1", "usageToken" to "t9")
        rule.logIn()
    }

    @Test
    fun finishingTheTripReturnsTheBike() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        rule.until { map.getPreferences().ticketList?.isNotEmpty() == true } // the map's refresh (ws13) stores the pass
        val bike = Vehicle(licensePlate = "100", type = "B", usage = Usage(usageToken = "t9"))
        shadowOf(main).clearNextStartedActivities() // what the main screen opened by itself
        server.dock("100", 2) // the user docks the bike at Centro; its lock reports it and the trip ends
        map.onVehicleModeSelected(bike, CarAction.FINISH) // the bike card's "stop now"
        shadowOf(Looper.getMainLooper()).idle()
        val finish = ShadowDialog.getLatestDialog() as AlertDialog
        finish.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.until { account.activeTrip == null }
        assertNull(account.activeTrip)
        assertEquals("100", account.trips.single()["bikeNumber"])
        assertEquals(true, server.stations.first { it.name == "Centro" }.docks.containsValue("100"))
        val next = rule.next(main) // once the answer reaches the map
        assertEquals(ConfirmDevolutionActivity::class.java.name, next?.component?.className) // the return's confirmation
        Robolectric.buildActivity(ConfirmDevolutionActivity::class.java, next).setup()
    }
}
