package br.com.renvavex.plataformamobc.ui.activities.registercard

import br.com.renvavex.plataformamobc.AppRule
import android.os.Looper
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterCardActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account()
    }

    @Test
    fun aValidCardIsRegisteredAndTheScreenCloses() {
        val activity = Robolectric.buildActivity(RegisterCardActivity::class.java).setup().get()
        activity.appPreferenceHelper.saveUserToken("u1")
        activity.binding.tieditNameCard.setText("Ana")
        activity.binding.tieditNumberCard.setText("4111 1111 1111 1111")
        activity.binding.tieditExpires.setText("12/30")
        activity.binding.tieditSecurityCode.setText("123")
        activity.binding.btRegisterCard.performClick()
        rule.until { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("**** 1111", server.accounts["u1"]!!.cards.single()["number"])
    }
}
