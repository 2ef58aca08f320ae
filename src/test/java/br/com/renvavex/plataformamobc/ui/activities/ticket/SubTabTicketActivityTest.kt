package br.com.renvavex.plataformamobc.ui.activities.ticket

import br.com.renvavex.plataformamobc.AppRule
import android.os.Looper
import android.view.View
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The tickets screen asks for the user's passes (ws29) and shows the first one's card. */
@RunWith(RobolectricTestRunner::class)
class SubTabTicketActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        val account = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
        account.tickets.add(mutableMapOf("ticketToken" to "p1", "ticketId" to 1L, "title" to "Passe diário",
            "expiresAt" to System.currentTimeMillis() + 3_600_000L, "tripActive" to false))
        server.accounts["u1"] = account
        rule.logIn()
    }

    @Test
    fun theServedPassShowsAsAvailable() {
        val activity = Robolectric.buildActivity(SubTabTicketActivity::class.java).setup().get()
        val card = activity.binding.headerBinding
        rule.until { card.titleText.text.isNotEmpty() }
        assertEquals("Passe diário", card.titleText.text.toString())
        assertEquals(View.VISIBLE, card.cardLayout.visibility)
    }
}
