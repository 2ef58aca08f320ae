package br.com.renvavex.plataformamobc.ui.activities.bike

import br.com.renvavex.plataformamobc.AppRule
import android.app.Activity
import android.os.Looper
import app.map.MapFragment
import java.time.Duration
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.content.Intent
import br.com.renvavex.plataformamobc.BuildConfig
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.util.Collections
import androidx.recyclerview.widget.RecyclerView
import app.cytador.ui.CytaDorFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.After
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

    private lateinit var main: MainActivity
    private lateinit var intent: Intent
    private var relay: HttpServer? = null

    @After
    fun stopRelay() {
        relay?.stop(0)
    }

    /** The map's list button opens the list, which shows the served stations. */
    private fun openTheList(): CytaDorActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The map's permission prompt, shown as it opened, is answered (declined) as on a device.
        generateSequence { shadowOf(main).nextStartedActivityForResult }.filter { it.intent.component == null && it.requestCode > 0 }
            .forEach { shadowOf(main).receiveResult(it.intent, Activity.RESULT_CANCELED, null) }
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.bt_list_station).performClick() // the map's list button
        intent = shadowOf(main).nextStartedActivity
        val list = Robolectric.buildActivity(CytaDorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    /** From now on the app's calls pass a relay on their way to the server; it notes the stationId of each station search (ws41) but "0", all stations. */
    private fun noteStationSearches(): MutableList<String> {
        val asked = Collections.synchronizedList(mutableListOf<String>())
        relay = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = ex.requestBody.readBytes()
                val form = String(body).split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                if (form["service"] == "ws41" && form["stationId"] != "0") asked.add(form["stationId"]!!)
                val call = URL(server.baseUrl() + ex.requestURI.toString().removePrefix("/")).openConnection() as HttpURLConnection
                call.requestMethod = ex.requestMethod
                listOf("Content-Type", "sessionId").forEach { name -> ex.requestHeaders.getFirst(name)?.let { call.setRequestProperty(name, it) } }
                if (body.isNotEmpty()) call.apply { doOutput = true }.outputStream.use { it.write(body) }
                val answer = call.inputStream.readBytes()
                ex.responseHeaders.add("Content-Type", call.contentType)
                ex.sendResponseHeaders(call.responseCode, answer.size.toLong())
                ex.responseBody.use { it.write(answer) }
            }
            start()
        }
        BuildConfig.BASE_URL = "http://127.0.0.1:${relay!!.address.port}/"
        return asked
    }

    @Test
    fun eachEditOfTheSearchFieldSearchesOnce() {
        val list = openTheList()
        val fragment = list.supportFragmentManager.fragments.filterIsInstance<CytaDorFragment>().single()
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.rvCards)
        rule.until { (rows.adapter?.itemCount ?: 0) != 0 }
        val asked = noteStationSearches()
        val search = fragment.requireView().findViewById<EditText>(R.id.etSearch)
        listOf("R", "Ro", "Rod").forEach { search.setText(it) } // typed letter by letter
        rule.until { asked.size >= 3 }
        Thread.sleep(1000) // any further search would be on its way by now
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("R", "Ro", "Rod"), asked.sorted())
    }

    @Test
    fun theListShowsTheServedStationsAndReturnsTheTappedOne() {
        val list = openTheList()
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
