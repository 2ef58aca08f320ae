package br.com.renvavex.plataformamobc.ui.activities.ticket

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import br.com.renvavex.plataformamobc.data.models.Ticket
import app.problems.ProblemListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.widget.EditText
import android.widget.TextView
import android.view.ViewGroup
import app.problems.ProgressDialogFragment
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer

/** The tickets screen: the usage tab's passes row opens it, it shows the user's pass (ws29), renews (ws40), cancels a booking (ws30), takes the booked bike (ws31), and a bike unlocked by station number (ws52) and docked at another station ends its trip. */
@RunWith(RobolectricTestRunner::class)
class SubTabTicketActivityTest {

    @get:Rule val app = AppRule()
    private lateinit var account: BackendServer.Account

    @Before
    fun setUp() {
        account = app.account()
        account.tickets.add(mutableMapOf("ticketToken" to "p1", "ticketId" to 1L, "title" to "Passe mensal", "ticketType" to "bikeMonth",
            "renew" to true, "expiresAt" to System.currentTimeMillis() + 3_600_000L, "tripActive" to false))
        app.logIn()
    }

    // The main screen's usage tab, its passes row, then the tickets screen it opens once the passes (ws29) are shown.
    private fun openTickets(main: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()): SubTabTicketActivity {
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.menu_usage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = main.findViewById<RecyclerView>(R.id.rv_home_menu)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        rows.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SubTabTicketActivity::class.java.name, intent.component?.className)
        val tickets = Robolectric.buildActivity(SubTabTicketActivity::class.java, intent).setup().windowFocusChanged(true).get()
        app.until { tickets.ticket != null }
        return tickets
    }

    @Test
    fun theUsageTabOpensThePassesAndShowsTheServedPass() {
        val card = openTickets().binding.headerBinding
        assertEquals("Passe mensal", card.titleText.text.toString())
        assertEquals(View.VISIBLE, card.cardLayout.visibility)
    }

    @Test
    fun switchingRenewalOffIsStoredByTheServer() {
        val tickets = openTickets()
        tickets.binding.headerBinding.renewSwitch.performClick() // on -> off, then the confirmation
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.until { account.tickets[0]["renew"] == false }
        assertEquals(false, account.tickets[0]["renew"])
    }

    @Test
    fun aBookedBikeIsCancelledFromItsCard() {
        account.tickets[0]["booking"] = mapOf("stationId" to 2, "positionNumber" to 1, "bikeNumber" to "105", "until" to System.currentTimeMillis() + 900_000L)
        val tickets = openTickets()
        assertEquals(View.VISIBLE, tickets.binding.listBinding.cardLayout.visibility) // the booked bike's card
        tickets.binding.listBinding.cancelButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.until { account.tickets[0]["booking"] == null }
        assertNull(account.tickets[0]["booking"])
    }

    @Test
    fun theBookedBikeIsTakenFromItsCard() {
        account.tickets[0]["booking"] = mapOf("stationId" to 2, "positionNumber" to 1, "bikeNumber" to "105", "until" to System.currentTimeMillis() + 900_000L)
        openTickets().binding.listBinding.mapButton.performClick() // "take it": the release picture, then the confirmation
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() !is AlertDialog && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the clock runs (the image loader batches its results)
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.until { account.activeTrip != null }
        assertEquals("105", account.activeTrip?.get("bikeNumber")) // ws31
    }

    // The Uso tab's "Meus passes" unlocks at station 1; docked at Centro, the passes show no trip and "Histórico" lists it.
    @Test
    fun aBikeDockedAtAnotherStationEndsItsTrip() {
        account.termsAccepted = true; account.selfie = true // the splash goes on to the main screen
        val main = app.open(MainActivity::class.java, app.start())
        val tickets = openTickets(main)
        tickets.binding.headerBinding.unlockButton.performClick() // asks the station's number: station 1
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        fun editText(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }
        editText(ask.window!!.decorView)!!.setText("1")
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val choose = Robolectric.buildActivity(ChooseBikeActivity::class.java, app.next(tickets)).setup().windowFocusChanged(true).get()
        choose.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        shadowOf(Looper.getMainLooper()).idle()
        (choose.binding.btRetirarReservar as View).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() === ask && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the release picture loads
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // ws52
        app.until { account.activeTrip != null }
        val wait = app.waitFor { choose.supportFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name)?.view } // "Retirando a bicicleta…"
        wait!!.findViewById<View>(R.id.action_button).performClick() // its OK: on to the passes
        assertEquals(SubTabTicketActivity::class.java.name, app.next(choose)?.component?.className)
        app.server.dock(account.activeTrip!!["bikeNumber"] as String, 2) // the rider docks it at Centro; its lock reports it
        val again = openTickets(main) // back on "Meus passes": the pass is free, no trip
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(again.binding.headerBinding.cardLayout.visibility, again.binding.scanPanelBinding.cardLayout.visibility))
        main.findViewById<RecyclerView>(R.id.rv_home_menu).findViewHolderForAdapterPosition(1)!!.itemView.performClick() // "Histórico"
        val history = app.open(app.next(main)!!)
        val list = history.findViewById<RecyclerView>(R.id.historyList)
        app.until { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter?.itemCount)
    }

    // On a trip, the trip card's "Relatar problema", then the problem list's [row]: the report screen it opens with the pass.
    private fun reportFromTheTripCard(row: Int): ReportProblemsActivity {
        account.tickets[0]["tripActive"] = true
        account.activeTrip = mutableMapOf("bikeNumber" to "101", "originStation" to 1, "start" to System.currentTimeMillis(), "ticketToken" to "p1", "usageToken" to "t9")
        app.start() // the splash stores the bike project's problem types (ws4)
        val tickets = openTickets()
        tickets.binding.scanPanelBinding.problemButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val problems = tickets.supportFragmentManager.fragments.filterIsInstance<ProblemListFragment>().single()
        rows(problems.requireView().findViewById(R.id.rv_rates)).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val intent = shadowOf(tickets).nextStartedActivity
        assertEquals("p1", intent.getParcelableExtra<Ticket>("ticket")?.ticketToken)
        val report = app.open(intent) as ReportProblemsActivity
        rows(report.findViewById(R.id.rv_rates)).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cb_problem).performClick()
        return report
    }

    private fun rows(list: RecyclerView): RecyclerView = list.apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    @Test
    fun aBikeProblemIsReportedFromTheTripCard() {
        val report = reportFromTheTripCard(0) // "Bicicleta"
        val description = report.findViewById<TextView>(R.id.rp_description_input)
        assertTrue(description.isShown)
        description.text = "Pneu traseiro vazio"
        report.findViewById<View>(R.id.rp_advance).performClick()
        app.until { app.server.problems.isNotEmpty() }
        assertEquals("3", app.server.problems.single()["issues"])
        assertEquals("Pneu traseiro vazio", app.server.problems.single()["problem"])
    }

    @Test
    fun aLossIsReportedFromTheTripCardWithThePassStation() {
        val report = reportFromTheTripCard(1) // "Perda ou roubo": its items are all it asks
        report.findViewById<View>(R.id.rp_advance).performClick()
        app.until { app.server.problems.isNotEmpty() }
        assertEquals("11", app.server.problems.single()["issues"])
        assertEquals("1", app.server.problems.single()["station"])
    }
}
