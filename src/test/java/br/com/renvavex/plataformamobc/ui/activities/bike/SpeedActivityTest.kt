package br.com.renvavex.plataformamobc.ui.activities.bike

import android.view.View
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The trip screen: the tickets screen's trip card opens it and it shows the bike in use (ws29). */
@RunWith(RobolectricTestRunner::class)
class SpeedActivityTest {

    @get:Rule val app = AppRule()

    @Test
    fun theTripCardShowsTheBikeInUse() {
        val account = app.account()
        account.tickets.add(mutableMapOf("ticketToken" to "p1", "ticketId" to 1L, "title" to "Passe diário",
            "expiresAt" to System.currentTimeMillis() + 3_600_000L, "tripActive" to true))
        account.activeTrip = mutableMapOf("bikeNumber" to "101", "originStation" to 1, "start" to System.currentTimeMillis(), "ticketToken" to "p1", "usageToken" to "t9")
        app.logIn()
        val tickets = app.open(SubTabTicketActivity::class.java)
        app.until { tickets.ticket != null }
        val trip = tickets.binding.scanPanelBinding.actionButton
        assertEquals(View.VISIBLE, trip.visibility)
        trip.performClick()
        val speed = app.open(app.next(tickets)!!) as SpeedActivity
        app.until { speed.binding.statusText.text.isNotEmpty() }
        assertEquals("101", speed.binding.statusText.text.toString())
    }
}
