package br.com.renvavex.plataformamobc.ui.activities.ticket

import android.os.Looper
import android.view.View
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.PresenterSession
import stubs.backend.BackendServer

/** The tickets screen asks for the user's passes (ws29) and shows the first one's card. */
@RunWith(RobolectricTestRunner::class)
class SubTabTicketActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        PresenterSession.sessionId = null
        val account = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
        account.tickets.add(mutableMapOf("ticketToken" to "p1", "ticketId" to 1L, "title" to "Passe diário",
            "expiresAt" to System.currentTimeMillis() + 3_600_000L, "tripActive" to false))
        server.accounts["u1"] = account
        PreferenceStore(RuntimeEnvironment.getApplication()).saveLogin(LoginResponse().apply {
            response = LoginResponse.LoginResponse(user = User(userToken = "u1"))
        })
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theServedPassShowsAsAvailable() {
        val activity = Robolectric.buildActivity(SubTabTicketActivity::class.java).setup().get()
        val card = activity.binding.headerBinding
        val deadline = System.currentTimeMillis() + 10_000
        while (card.titleText.text.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Passe diário", card.titleText.text.toString())
        assertEquals(View.VISIBLE, card.cardLayout.visibility)
    }
}
