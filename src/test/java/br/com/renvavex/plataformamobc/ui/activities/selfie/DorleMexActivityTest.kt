package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.os.Looper
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.BuildConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.PresenterSession
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class DorleMexActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        PresenterSession.sessionId = null
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun startSendsTheSelfieAndStoresTheIdentityToken() {
        val account = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
        server.accounts["u1"] = account
        val store = PreferenceStore(RuntimeEnvironment.getApplication())
        store.prefs.edit().putString("PREF_KEY_USER",
            """{"userToken":"u1","globalId":"${account.globalId}","cpf":"12345678909"}""").commit()
        store.saveImei("imei-1")

        val screen = Robolectric.buildActivity(DorleMexActivity::class.java).setup().get()
        screen.binding.btnStart.performClick()
        // ws86 answers on an io thread; the callback then stores the user the server sent back,
        // with the identity SDK's token, and starts the SDK with it.
        val deadline = System.currentTimeMillis() + 10_000
        while (screen.cafCode.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(account.selfie)
        assertEquals("caf-${account.globalId}", screen.cafCode)
    }
}
