package br.com.renvavex.plataformamobc.ui.activities.promotionalcode

import android.os.Looper
import app.json.types.AppPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Before
import org.junit.Test
import br.com.renvavex.plataformamobc.AppRule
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

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account()
        AppPreferenceHelper(rule.app).saveUserToken("u1")
    }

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
