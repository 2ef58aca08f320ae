package br.com.renvavex.plataformamobc.ui.activities.welrofen

import br.com.renvavex.plataformamobc.AppRule
import android.content.Intent
import android.os.Looper
import android.view.View
import br.com.renvavex.plataformamobc.R
import app.json.types.PreferenceStore
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Registering a transport card on its screen (ws78) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppWelroFenActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account()
        PreferenceStore(RuntimeEnvironment.getApplication()).userToken = "u1"
    }

    private fun open() = Robolectric.buildActivity(AppWelroFenActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AppWelroFenActivity::class.java).putExtra("textButtonAdd", "Cadastrar")).setup().get()

    @Test
    fun aCardTypedInIsRegisteredAndTheScreenCloses() {
        val screen = open()
        assertEquals("Cadastrar", screen.addButton.text.toString())
        screen.numberInput.setText("6012 3456 78")
        screen.nameInput.setText("Cartão da Ana")
        screen.addButton.performClick()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.isFinishing) break
            Thread.sleep(20)
        }
        assertTrue(screen.isFinishing)
        val card = server.accounts["u1"]!!.walletCards.single()
        assertEquals(6012345678L, card["number"])
        assertEquals("Cartão da Ana", card["name"])
    }

    @Test
    fun aScreenClosedWhileItsCardIsSentIsNotUpdatedByTheAnswer() {
        val controller = Robolectric.buildActivity(AppWelroFenActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AppWelroFenActivity::class.java)).setup()
        val screen = controller.get()
        screen.numberInput.setText("6012 3456 78")
        screen.addButton.performClick()
        // The user goes back before the server answers, and the screen goes away.
        screen.findViewById<View>(R.id.bt_welro_fen_back).performClick()
        controller.pause().stop().destroy()
        rule.until { server.accounts["u1"]!!.walletCards.isNotEmpty() } // the server kept the card
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The answer reaches no view of the closed screen: it stays as it was left.
        assertEquals(View.VISIBLE, screen.progress.visibility)
        assertFalse(screen.addButton.isEnabled)
    }

    @Test
    fun anEmptyNumberIsReportedOnTheFieldAndNothingIsSent() {
        val screen = open()
        screen.addButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.numberInput.error)
        assertTrue(server.accounts["u1"]!!.walletCards.isEmpty())
    }
}
