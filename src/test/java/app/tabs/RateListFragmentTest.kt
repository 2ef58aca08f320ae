package app.tabs

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The open debts' list (ws38): the account's open purchases are shown. */
@RunWith(RobolectricTestRunner::class)
class RateListFragmentTest {

    @get:Rule val rule = AppRule()

    @Before
    fun setUp() {
        rule.account().purchases.add(mutableMapOf("number" to "p9", "value" to "R$ 4,00", "amount" to 4.0, "title" to "Estacionamento", "date" to "2026-12-15", "status" to "open"))
        rule.logIn()
    }

    @Test
    fun theOpenDebtsAreListed() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = RateListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(2131362940)
        rule.until { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals("R$ 4,00", row.findViewById<android.widget.TextView>(R.id.tv_open_rate_value).text.toString())
    }
}
