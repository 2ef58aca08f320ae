package br.com.renvavex.plataformamobc.ui.activities.history

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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
class HistoricoAtivacaoActivityTest {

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

    /** The lists the screen shows, in its view tree. */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theActivationHistoryListsTheAccountsTwoParkings() {
        // History: the activations' history (ws7) of a logged-in account shows its two parkings.
        val account = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "52998224725", "s3nha")
            .apply { termsAccepted = true; selfie = true }
        for ((id, plate) in listOf(1 to "ABC1D23", 2 to "XYZ9K87")) account.usage.add(mutableMapOf("id" to id, "plate" to plate,
            "price" to "R$ 2,50", "date" to "2026-01-0$id 10:00:00", "usageTime" to "60 min", "activationCode" to "z$id", "type" to 1))
        server.accounts["u1"] = account
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java, next(splash)).setup().get()
        intro.findViewById<View>(R.id.button_primary).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("s3nha")
        login.binding.primaryButton.performClick()
        next(login)

        val screen = Robolectric.buildActivity(HistoricoAtivacaoActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        var shown = 0
        while (shown == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            shown = lists(screen.window.decorView).sumOf { it.adapter?.itemCount ?: 0 }
        }
        assertEquals(2, shown)
    }
}
