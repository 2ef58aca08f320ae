package br.com.renvavex.plataformamobc.ui.activities.registercard

import android.os.Looper
import br.com.renvavex.plataformamobc.BuildConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class RegisterCardActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        server.accounts["u1"] = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aValidCardIsRegisteredAndTheScreenCloses() {
        val activity = Robolectric.buildActivity(RegisterCardActivity::class.java).setup().get()
        activity.appPreferenceHelper.saveUserToken("u1")
        activity.binding.tieditNameCard.setText("Ana")
        activity.binding.tieditNumberCard.setText("4111 1111 1111 1111")
        activity.binding.tieditExpires.setText("12/30")
        activity.binding.tieditSecurityCode.setText("123")
        activity.binding.btRegisterCard.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        assertEquals("**** 1111", server.accounts["u1"]!!.cards.single()["number"])
    }
}
