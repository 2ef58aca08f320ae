package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.os.Looper
import br.com.renvavex.plataformamobc.BuildConfig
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
class SelfieActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun acceptOpensTheIdentityCheckScreen() {
        val selfie = Robolectric.buildActivity(SelfieActivity::class.java).setup().get()
        selfie.binding.rootView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DorleMexActivity::class.java.name, shadowOf(selfie).nextStartedActivity?.component?.className)
    }
}
