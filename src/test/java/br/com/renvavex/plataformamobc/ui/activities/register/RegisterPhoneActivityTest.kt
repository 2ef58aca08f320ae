package br.com.renvavex.plataformamobc.ui.activities.register

import android.content.Intent
import android.os.Looper
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class RegisterPhoneActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        session.PresenterSession.sessionId = null
        // The values the google-services plugin would generate for the device build.
        if (com.google.firebase.FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), com.google.firebase.FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").setGcmSenderId("1").build())
    }

    @After
    fun stopServer() = server.stop()

    private fun <T> waitFor(get: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        var value: T? = null
        while (value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            value = get()
        }
        return value
    }

    @Test
    fun aPhoneGetsItsSmsCodeAndTheCodeScreenOpens() {
        // Create account, first step (ws81): the splash stores the countries (ws4), the phone screen sends the typed phone.
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).setPackage(app.packageName)).setup().get()
        assertNotNull(waitFor { shadowOf(splash).nextStartedActivity })

        val screen = Robolectric.buildActivity(RegisterPhoneActivity::class.java,
            Intent(app, RegisterPhoneActivity::class.java)).setup().get()
        screen.binding.tieditTelefone.setText("32988887777")
        screen.binding.btLogin.performClick()
        val next = waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(RegisterSmsActivity::class.java.name, next?.component?.className)
    }
}
