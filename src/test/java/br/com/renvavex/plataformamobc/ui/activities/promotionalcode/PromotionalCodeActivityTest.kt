package br.com.renvavex.plataformamobc.ui.activities.promotionalcode

import android.os.Looper
import app.json.types.AppPreferenceHelper
import br.com.renvavex.plataformamobc.BuildConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import session.PresenterSession
import stubs.backend.BackendServer

/** A promotional code (ws45) credits the balance, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PromotionalCodeActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        PresenterSession.sessionId = null
        server.accounts["u1"] = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
        AppPreferenceHelper(RuntimeEnvironment.getApplication()).saveUserToken("u1")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aValidCodeCreditsTheBalance() {
        val screen = Robolectric.buildActivity(PromotionalCodeActivity::class.java).setup().get()
        screen.binding.tieCode.setText("BEMVINDO")
        screen.binding.btSend.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (server.accounts["u1"]!!.balance == 0.0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(10.0, server.accounts["u1"]!!.balance, 1e-9)
    }

    @Test
    fun anUnknownCodeIsRefusedAndTheBalanceStays() {
        val screen = Robolectric.buildActivity(PromotionalCodeActivity::class.java).setup().get()
        screen.binding.tieCode.setText("NAOEXISTE")
        screen.binding.btSend.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val message = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)
        assertEquals("Código promocional inválido", message?.text.toString())
        assertEquals(0.0, server.accounts["u1"]!!.balance, 1e-9)
    }
}
