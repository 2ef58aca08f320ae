package br.com.renvavex.plataformamobc.ui.activities.problems

import br.com.renvavex.plataformamobc.AppRule
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.Problem
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Reporting a bike problem: pick an item, describe it, send (ws37); the server records the report. */
@RunWith(RobolectricTestRunner::class)
class ReportProblemsActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account()
        rule.logIn()
    }

    @Test
    fun aReportedProblemReachesTheServer() {
        val problem = Problem(2, "Bicicleta", arrayListOf(Item(3, "Pneu furado"), Item(7, "Freio")))
        val intent = Intent(RuntimeEnvironment.getApplication(), ReportProblemsActivity::class.java)
            .putExtra("problem", problem).putExtra("projectId", "1")
        val activity = Robolectric.buildActivity(ReportProblemsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_rates)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cb_problem).performClick()
        activity.findViewById<TextView>(R.id.rp_description_input).setText("Pneu traseiro vazio")
        activity.findViewById<View>(R.id.rp_advance).performClick()
        rule.until { server.problems.isNotEmpty() }
        assertEquals("3", server.problems.single()["issues"])
        assertEquals("Pneu traseiro vazio", server.problems.single()["problem"])
    }
}
