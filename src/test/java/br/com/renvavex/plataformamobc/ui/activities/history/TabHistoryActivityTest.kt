package br.com.renvavex.plataformamobc.ui.activities.history

import br.com.renvavex.plataformamobc.AppRule
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabHistoryActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    @Test
    fun theActivationHistoryListsTheAccountsActivations() {
        // History: the menu's history screen asks ws7 for the account's activations and shows a row each; a tap opens its detail.
        val account = rule.account(cpf = "52998224725")
            .apply { termsAccepted = true; selfie = true }
        // Within the screen's first period (the last 30 days): yesterday's and the day before's.
        val day = { n: Int -> java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date(System.currentTimeMillis() - n * 86_400_000L)) }
        account.usage.add(mutableMapOf("id" to 1L, "plate" to "ABC1D23", "price" to "R$ 2,00", "date" to day(1), "type" to 1))
        account.usage.add(mutableMapOf("id" to 2L, "plate" to "XYZ9K87", "price" to "R$ 4,00", "date" to day(2), "type" to 1))
        rule.logInFromStart()

        val screen = Robolectric.buildActivity(TabHistoryActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.historyList)
        rule.until { list.adapter?.itemCount == 2 }
        // The tabs' pager lies under the toolbar and tabs, not behind them.
        val pager = screen.findViewById<android.view.View>(R.id.vpContainer)
        assertTrue(pager.height > 0 && pager.top >= screen.findViewById<android.view.View>(R.id.ablMain).bottom)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val plates = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_plate_number).text.toString() }
        assertEquals(listOf("ABC1D23", "XYZ9K87"), plates)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = rule.next(screen)
        assertEquals(DetailHistoricActivity::class.java.name, detail?.component?.className)
        // The detail shows the tapped activation.
        val shown = Robolectric.buildActivity(DetailHistoricActivity::class.java, detail).setup().get()
        assertEquals(listOf("XYZ9K87", "R$ 4,00"), listOf(shown.binding.plateText.text.toString(), shown.binding.priceText.text.toString()))
    }
}
