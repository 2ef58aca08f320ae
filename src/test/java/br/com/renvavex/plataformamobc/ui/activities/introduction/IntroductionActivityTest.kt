package br.com.renvavex.plataformamobc.ui.activities.introduction

import android.content.Intent
import android.os.Looper
import android.view.View
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class IntroductionActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        session.PresenterSession.sessionId = null
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun eachButtonStartsItsScreen() {
        // The splash stores the info (ws4) and opens the introduction with no token stored.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
        }
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java, next).setup().get()
        val started = listOf(R.id.button_primary, R.id.button_secondary, R.id.tv_login_link).map {
            intro.findViewById<View>(it).performClick()
            shadowOf(intro).nextStartedActivity?.component?.className
        }
        assertEquals(listOf(LoginActivity::class.java.name, RegisterPhoneActivity::class.java.name,
            LoginCredentialsActivity::class.java.name), started)
    }
}
