package br.com.renvavex.plataformamobc.ui.activities.register

import br.com.renvavex.plataformamobc.AppRule
import android.content.Intent
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterPhoneActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    @Test
    fun aPhoneGetsItsSmsCodeAndTheCodeScreenOpens() {
        // Create account, first step (ws81): the splash stores the countries (ws4), the phone screen sends the typed phone.
        val app = RuntimeEnvironment.getApplication()
        assertNotNull(rule.start())

        val screen = Robolectric.buildActivity(RegisterPhoneActivity::class.java,
            Intent(app, RegisterPhoneActivity::class.java)).setup().get()
        screen.binding.tieditTelefone.setText("32988887777")
        screen.binding.btLogin.performClick()
        val next = rule.waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(RegisterSmsActivity::class.java.name, next?.component?.className)
    }
}
