package app.request.params

import br.com.renvavex.plataformamobc.AppRule
import app.network.RetrofitFactory
import app.util.RequestSigner
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** Booking a bike at a station's dock with a pass (ws32), cancelling (ws30) and releasing the booked bike (ws31). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketsServiceTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private lateinit var account: BackendServer.Account
    private lateinit var api: TicketsService

    @Before
    fun setUp() {
        account = rule.account()
        account.tickets.add(mutableMapOf("ticketToken" to "p1", "ticketId" to 7L, "title" to "Passe diário",
            "expiresAt" to System.currentTimeMillis() + 3_600_000L, "tripActive" to false))
        api = RetrofitFactory(RuntimeEnvironment.getApplication(), 4).retrofit().create(TicketsService::class.java)
    }

    private fun signed(code: String, params: Map<String, String>) = HashMap<String, String>().also { map ->
        RequestSigner.putService(code, map)
        RequestSigner.putAllSigned(map, params, map, "checksum")
    }

    @Test
    fun theBookedBikeIsTheOneReleased() {
        val dock = server.stations[1].docks.getValue(2)
        val booked = api.fetchTickets(signed("ws32", TicketRequestFull("imei1", "u1", account.globalId, "p1", "S", "2", "2").map2)).blockingFirst()
        assertEquals(false, booked.response?.error?.isError)
        val released = api.fetchTickets(signed("ws31", TicketRequestFull("imei1", "u1", account.globalId, "p1", "S", "", "").map2)).blockingFirst()
        assertEquals(false, released.response?.error?.isError)
        assertEquals(dock, account.activeTrip?.get("bikeNumber"))
    }

    @Test
    fun aCancelledBookingLeavesNothingToCancel() {
        api.fetchTickets(signed("ws32", TicketRequestFull("imei1", "u1", account.globalId, "p1", "S", "1", "1").map2)).blockingFirst()
        api.getTickets(signed("ws30", TicketRequestRate("imei1", "u1", account.globalId, "p1", "S").map2)).blockingFirst()
        assertNull(account.tickets[0]["booking"])
        val again = api.getTickets(signed("ws30", TicketRequestRate("imei1", "u1", account.globalId, "p1", "S").map2)).blockingFirst()
        assertEquals(true, again.response?.error?.isError)
    }
}
