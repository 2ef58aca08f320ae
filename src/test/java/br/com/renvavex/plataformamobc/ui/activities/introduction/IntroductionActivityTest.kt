package br.com.renvavex.plataformamobc.ui.activities.introduction

import br.com.renvavex.plataformamobc.AppRule
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroductionActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Test
    fun eachButtonStartsItsScreen() {
        // The splash stores the info (ws4) and opens the introduction with no token stored.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = rule.next(splash)
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java, next).setup().get()
        val started = listOf(R.id.button_primary, R.id.button_secondary, R.id.tv_login_link).map {
            intro.findViewById<View>(it).performClick()
            shadowOf(intro).nextStartedActivity?.component?.className
        }
        assertEquals(listOf(LoginActivity::class.java.name, RegisterPhoneActivity::class.java.name,
            LoginCredentialsActivity::class.java.name), started)
    }

    @Test
    fun rotatingTheScreenKeepsOneConnectivityReceiverForIt() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val screen = Robolectric.buildActivity(IntroductionActivity::class.java, rule.next(splash)).setup()
        val receivers = { shadowOf(rule.app).registeredReceivers.count { it.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) } }
        val before = receivers()
        // The rotated screen is made anew; the old one's receiver goes with it.
        screen.configurationChange(Configuration(screen.get().resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertEquals(before, receivers())
    }
}
