package br.com.renvavex.plataformamobc.ui.fragments.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class ProfileEditActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        session.PresenterSession.sessionId = null
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:0:android:0").setProjectId("local").setApiKey("local").build())
    }

    @After
    fun stopServer() = server.stop()

    /** Idles the main looper until the activity starts a screen (Rx answers arrive on io threads). */
    private fun next(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun theLoggedInUserRenamesTheAccount() {
        // Profile: a logged-in user opens the profile's edit screen and saves a new name (ws16).
        server.accounts["u1"] = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "52998224725", "s3nha")
            .apply { termsAccepted = true; selfie = true }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java, next(splash)).setup().get()
        intro.findViewById<View>(R.id.button_primary).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("s3nha")
        login.binding.primaryButton.performClick()
        next(login)

        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ProfileEditActivity::class.java)).setup().get()
        edit.binding.edProfileName.setText("Ana Souza")
        edit.binding.btUpdateEdit.performClick()
        next(edit)
        assertEquals("Ana Souza", server.accounts["u1"]!!.name)
    }
}
