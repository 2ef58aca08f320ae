package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.os.Looper
import app.json.types.AppPreferenceHelper
import br.com.renvavex.plataformamobc.BuildConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class IrregularityActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        val a = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
        a.vehicles.add(mutableMapOf("licensePlate" to "ABC1D23"))
        server.accounts["u1"] = a
        server.agentCheck("ABC1D23") // an agent finds the plate without an activation
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theOpenIrregularityIsListedWithItsTotal() {
        AppPreferenceHelper(RuntimeEnvironment.getApplication()).saveUserToken("u1")
        val activity = Robolectric.buildActivity(IrregularityActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.binding.tvValue.text.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.binding.tvValue.text.toString(), activity.binding.tvValue.text.contains("15"))
    }
}
