package br.com.renvavex.plataformamobc.ui.activities.registercard

import br.com.renvavex.plataformamobc.AppRule
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Adding a payment card from the payment methods (ws2): the card joins their list; a number failing its check digit is refused. */
@RunWith(RobolectricTestRunner::class)
class RegisterCardActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account()
        rule.logIn()
    }

    private fun fill(screen: RegisterCardActivity, number: String) {
        screen.binding.tieditNameCard.setText("Ana")
        screen.binding.tieditNumberCard.setText(number)
        screen.binding.tieditExpires.setText("12/30")
        screen.binding.tieditSecurityCode.setText("123")
        screen.binding.btRegisterCard.performClick()
    }

    @Test
    fun aCardAddedFromThePaymentMethodsJoinsTheirList() {
        val methods = rule.open(TurnCardActivity::class.java)
        methods.findViewById<View>(2131361944).performClick() // add a new card
        val add = shadowOf(methods).nextStartedActivityForResult
        val screen = rule.open(RegisterCardActivity::class.java, add.intent)
        fill(screen, "4111 1111 1111 1111")
        rule.until { screen.isFinishing }
        assertEquals("**** 1111", server.accounts["u1"]!!.cards.single()["number"])
        shadowOf(methods).receiveResult(add.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val list = methods.findViewById<RecyclerView>(2131363314)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aNumberFailingItsCheckDigitIsRefused() {
        val screen = rule.open(RegisterCardActivity::class.java)
        fill(screen, "4111 1111 1111 1112")
        rule.until { screen.binding.btRegisterCard.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.binding.btRegisterCard.visibility)
        assertTrue(!screen.isFinishing && server.accounts["u1"]!!.cards.isEmpty())
    }
}
