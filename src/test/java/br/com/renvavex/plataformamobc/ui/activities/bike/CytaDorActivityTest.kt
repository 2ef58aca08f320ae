package br.com.renvavex.plataformamobc.ui.activities.bike

import br.com.renvavex.plataformamobc.AppRule
import android.app.Activity
import android.os.Looper
import app.map.MapFragment
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cytador.ui.CytaDorFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The station list: the map's list button opens it, it shows the served stations (ws41) and a tapped one goes back to the map, which turns to its card. */
@RunWith(RobolectricTestRunner::class)
class CytaDorActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account()
        rule.logIn()
    }

    @Test
    fun theListShowsTheServedStationsAndReturnsTheTappedOne() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The map's permission prompt, shown as it opened, is answered (declined) as on a device.
        generateSequence { shadowOf(main).nextStartedActivityForResult }.filter { it.intent.component == null && it.requestCode > 0 }
            .forEach { shadowOf(main).receiveResult(it.intent, Activity.RESULT_CANCELED, null) }
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.bt_list_station).performClick() // the map's list button
        val intent = shadowOf(main).nextStartedActivity
        val list = Robolectric.buildActivity(CytaDorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = list.supportFragmentManager.fragments.filterIsInstance<CytaDorFragment>().single()
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.rvCards)
        rule.until { (rows.adapter?.itemCount ?: 0) != 0 }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        val second = rows.findViewHolderForAdapterPosition(1)!!.itemView
        val name = second.findViewById<TextView>(R.id.station_name).text.toString()
        second.findViewById<View>(R.id.station_item_layout).performClick()
        rule.until { list.isFinishing }
        val station = shadowOf(list).resultIntent.getParcelableExtra<CytaDor>("station")
        assertEquals(name, station?.name)
        val map = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        map.sendStationRequest("0") // the map's stations (ws41), then its refresh lays out their cards
        rule.until { map.getPreferences().stationResponse.data?.stations?.size == 3 }
        map.loadStations()
        rule.until { (map.binding!!.vpVehicle.adapter?.count ?: 0) == 3 }
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(list).resultIntent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the map turns to the picked station's card a second later
        assertEquals(1, map.binding!!.vpVehicle.currentItem)
    }
}
