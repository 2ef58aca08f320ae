package br.com.renvavex.plataformamobc.ui.activities.address

import android.os.Looper
import app.json.types.AppPreferenceHelper
import br.com.renvavex.plataformamobc.BuildConfig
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
class ProfileAddressActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        session.PresenterSession.sessionId = null
        server.accounts["u1"] = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "52998224725", "s3nha")
        val prefs = AppPreferenceHelper(RuntimeEnvironment.getApplication())
        prefs.saveUserToken("u1")
        prefs.saveUser(null)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun savingTheAddressUpdatesTheAccount() {
        // The QR code screen opens the address screen for a user without one; saving sends it (ws49)
        // and the screen closes.
        val activity = Robolectric.buildActivity(ProfileAddressActivity::class.java).setup().get()
        activity.binding.zipcode.setText("36036-900")
        activity.binding.address.setText("Rua José Lourenço Kelmer")
        activity.binding.number.setText("100")
        activity.binding.btUpdateEdit.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("36036-900", server.accounts["u1"]!!.address["zipcode"])
        assertEquals("100", server.accounts["u1"]!!.address["number"])
        // The screen closes with the answer's user stored.
        assertEquals(true, activity.isFinishing)
        assertEquals("36036-900", activity.appPreferenceHelper.user?.address?.zipcode)
    }
}
