package br.com.renvavex.plataformamobc.ui.activities.message

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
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
class MessageActivityTest {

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
    fun aMessageOpenedFromTheInboxIsMarkedRead() {
        // Messages: the inbox stored at log in lists the account's messages; opening one tells the server (ws67).
        val account = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "52998224725", "s3nha")
            .apply { termsAccepted = true; selfie = true }
        account.inbox.add(mutableMapOf("inboxToken" to "m1", "title" to "Bem-vinda", "message" to "Conta criada", "date" to "2026-01-01 10:00:00", "read" to false))
        account.inbox.add(mutableMapOf("inboxToken" to "m2", "title" to "Recibo", "message" to "Compra de créditos", "date" to "2026-01-02 10:00:00", "read" to false))
        server.accounts["u1"] = account
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java, next(splash)).setup().get()
        intro.findViewById<View>(R.id.button_primary).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("s3nha")
        login.binding.primaryButton.performClick()
        next(login)

        val screen = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (account.inbox[1]["read"] != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(false, true), account.inbox.map { it["read"] })
    }
}
