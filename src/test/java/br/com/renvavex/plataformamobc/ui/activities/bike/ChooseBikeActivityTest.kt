package br.com.renvavex.plataformamobc.ui.activities.bike

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import app.map.MapFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer

/** Taking or booking a bike with a pass: the tickets screen asks the station's number (ws41), the bike choice releases (ws52) or books (ws53) the bike at the shown dock. */
@RunWith(RobolectricTestRunner::class)
class ChooseBikeActivityTest {

    @get:Rule val app = AppRule()
    private lateinit var account: BackendServer.Account

    @Before
    fun setUp() {
        account = app.account()
        account.tickets.add(mutableMapOf("ticketToken" to "p1", "ticketId" to 1L, "title" to "Passe diário",
            "expiresAt" to System.currentTimeMillis() + 3_600_000L, "tripActive" to false))
        app.logIn()
    }

    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the clock runs (the image loader batches its results)
        }
    }

    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    // On the tickets screen [button] asks the station's number: station 2; the bike choice's first dock is confirmed. Returns its bike.
    private fun confirmFirstDockOfStation2(button: (SubTabTicketActivity) -> View): String {
        val tickets = Robolectric.buildActivity(SubTabTicketActivity::class.java).setup().windowFocusChanged(true).get()
        await { tickets.ticket != null }
        button(tickets).performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        editText(ask.window!!.decorView)!!.setText("2")
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { shadowOf(tickets).peekNextStartedActivity() != null }
        val choose = Robolectric.buildActivity(ChooseBikeActivity::class.java, shadowOf(tickets).nextStartedActivity).setup().windowFocusChanged(true).get()
        val root = choose.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920) // the pager shows its first dock
        shadowOf(Looper.getMainLooper()).idle()
        val dock = app.server.stations[1].docks.getValue(choose.position!!.positionNumber!!.toInt())
        (choose.binding.btRetirarReservar as View).performClick()
        await { ShadowDialog.getLatestDialog() !== ask } // the confirmation, with the station's picture
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return dock
    }

    @Test
    fun theBikeAtTheShownDockIsReleased() {
        val dock = confirmFirstDockOfStation2 { it.binding.headerBinding.unlockButton }
        await { account.activeTrip != null }
        assertEquals(dock, account.activeTrip?.get("bikeNumber"))
    }

    @Test
    fun reservingBooksTheBikeAtTheShownDock() {
        val dock = confirmFirstDockOfStation2 { it.binding.headerBinding.reserveButton }
        await { account.tickets[0]["booking"] != null }
        assertEquals(dock, (account.tickets[0]["booking"] as Map<*, *>)["bikeNumber"]) // ws53
    }

    @Test
    fun theMapsStationCardBooksABikeAtItsStation() {
        account.termsAccepted = true; account.selfie = true // the splash goes on to the main screen
        val main = app.open(MainActivity::class.java, app.start())
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        val pager = map.binding!!.vpVehicle
        await { (pager.adapter?.count ?: 0) == 3 } // the map's refresh: the stations' cards (ws41)
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 600)
        val station = map.mapHelper.items[pager.currentItem] as CytaDor
        val card = (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.findViewById<TextView>(R.id.station_name).text == station.name }
        shadowOf(main).clearNextStartedActivities()
        card.findViewById<View>(R.id.station_reserve_button).performClick() // "Reservar bike": the pass (ws29), then the station (ws41)
        await { shadowOf(main).peekNextStartedActivity() != null }
        val choose = Robolectric.buildActivity(ChooseBikeActivity::class.java, shadowOf(main).nextStartedActivity).setup().windowFocusChanged(true).get()
        val root = choose.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        (choose.binding.btRetirarReservar as View).performClick()
        await { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { account.tickets[0]["booking"] != null }
        assertEquals(station.stationId, (account.tickets[0]["booking"] as Map<*, *>)["stationId"]) // ws53
    }
}
