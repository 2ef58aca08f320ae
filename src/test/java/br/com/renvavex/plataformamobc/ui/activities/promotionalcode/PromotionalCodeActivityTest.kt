package br.com.renvavex.plataformamobc.ui.activities.promotionalcode

import br.com.renvavex.plataformamobc.AppRule
import app.json.types.AppPreferenceHelper
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView

/** A promotional code (ws45) credits the balance, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PromotionalCodeActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account()
        AppPreferenceHelper(RuntimeEnvironment.getApplication()).saveUserToken("u1")
    }

    @Test
    fun aValidCodeCreditsTheBalance() {
        val screen = Robolectric.buildActivity(PromotionalCodeActivity::class.java).setup().get()
        screen.binding.tieCode.setText("BEMVINDO")
        screen.binding.btSend.performClick()
        rule.until { server.accounts["u1"]!!.balance != 0.0 }
        assertEquals(10.0, server.accounts["u1"]!!.balance, 1e-9)
    }

    @Test
    fun anUnknownCodeIsRefusedAndTheBalanceStays() {
        val screen = Robolectric.buildActivity(PromotionalCodeActivity::class.java).setup().get()
        screen.binding.tieCode.setText("NAOEXISTE")
        screen.binding.btSend.performClick()
        rule.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)
        assertEquals("Código promocional inválido", message?.text.toString())
        assertEquals(0.0, server.accounts["u1"]!!.balance, 1e-9)
    }
}
