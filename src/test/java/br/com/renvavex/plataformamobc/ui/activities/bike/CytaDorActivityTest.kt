package br.com.renvavex.plataformamobc.ui.activities.bike

import br.com.renvavex.plataformamobc.AppRule
import android.os.Looper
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

/** The station list: the map's list button opens it, it shows the served stations (ws41) and a tapped one goes back to the map. */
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
        main.findViewById<View>(R.id.bt_list_station).performClick() // the map's list button
        val intent = shadowOf(main).nextStartedActivity
        val list = Robolectric.buildActivity(CytaDorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = list.supportFragmentManager.fragments.filterIsInstance<CytaDorFragment>().single()
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.rvCards)
        rule.until { (rows.adapter?.itemCount ?: 0) != 0 }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        val first = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Centro", first.findViewById<TextView>(R.id.station_name).text.toString())
        first.findViewById<View>(R.id.station_item_layout).performClick()
        val end = System.currentTimeMillis() + 10_000
        while (!list.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val station = shadowOf(list).resultIntent.getParcelableExtra<CytaDor>("station")
        assertEquals("Centro", station?.name)
    }
}
