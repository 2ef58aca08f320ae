package br.com.renvavex.plataformamobc.ui.activities.elderly

import android.app.Activity
import android.os.Looper
import app.json.types.AppPreferenceHelper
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

/** The senior card registration (ws23) from the menu's elderly screen against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ElderlyActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        PresenterSession.sessionId = null
        server.accounts["u1"] = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
            .also { it.dob = "01/01/1950" }
        AppPreferenceHelper(RuntimeEnvironment.getApplication()).saveUserToken("u1")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun sendingTheCardCodeRegistersTheSenior() {
        val controller = Robolectric.buildActivity(ElderlyActivity::class.java).setup()
        val screen = controller.get()
        screen.binding.tieCode.setText("IDOSO123")
        screen.binding.btSend.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!screen.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(server.accounts["u1"]!!.elderly)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
