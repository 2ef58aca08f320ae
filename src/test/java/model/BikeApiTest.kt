package model

import br.com.renvavex.plataformamobc.AppRule
import android.os.Looper
import android.view.View
import app.network.RetrofitFactory
import app.network.VehicleApi
import app.util.RequestSigner
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.camera.CameraFrames

/** Unlocking a bike by its scanned QR code (ws8) and returning it at a station (ws14), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BikeApiTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private lateinit var account: BackendServer.Account

    @Before
    fun setUp() {
        account = rule.account()
        account.tickets.add(mutableMapOf("ticketToken" to "p1", "ticketId" to 7L, "title" to "Passe diário",
            "expiresAt" to System.currentTimeMillis() + 3_600_000L, "tripActive" to false))
    }

    private fun signed(code: String, params: Map<String, String>): HashMap<String, String> {
        val map = HashMap<String, String>()
        RequestSigner.putService(code, map)
        RequestSigner.putAllSigned(map, params, map, "checksum")
        return map
    }

    private fun scan(code: String): String {
        var text = ""
        val view = ZXingScannerView(RuntimeEnvironment.getApplication(), null)
        view.setResultHandler { text = it.text }
        view.startCamera()
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 640)
        CameraFrames.show(view.camera, code)
        shadowOf(Looper.getMainLooper()).idle()
        return text
    }

    private fun unlock(qr: String) = RetrofitFactory(RuntimeEnvironment.getApplication(), 4).retrofit().create(BikeApi::class.java)
        .removeBike(signed("ws8", TicketRequest("7", qr, "u1", account.globalId).map)).blockingFirst()

    @Test
    fun aScannedBikeIsUnlockedAndReturnedAtAnotherStation() {
        val qr = scan("101")
        val answer = unlock(qr)
        assertEquals(false, answer.response.error?.isError)
        assertTrue(server.stations.none { it.docks.containsValue("101") })
        assertEquals("101", account.activeTrip?.get("bikeNumber"))
        // During the trip the lock opens over GPRS for the trip's usage token.
        val opened = RetrofitFactory(RuntimeEnvironment.getApplication(), 4).retrofit().create(BikeApi::class.java)
            .openGprs(signed("ws26", DeviceSession("imei1", "u1", account.activeTrip?.get("usageToken") as String, account.globalId).map)).blockingFirst()
        assertEquals(false, opened.response?.error?.isError)

        val returned = RetrofitFactory(RuntimeEnvironment.getApplication(), 4).retrofit().create(VehicleApi::class.java)
            .finishJourney(signed("ws14", mapOf("userToken" to "u1", "globalid" to account.globalId, "stationId" to "2"))).blockingFirst()
        assertEquals(false, returned.response.error?.isError)
        assertTrue(server.stations[1].docks.containsValue("101"))
        assertNull(account.activeTrip)
    }

    @Test
    fun aPassLetsOneBikeOutAtATime() {
        assertEquals(false, unlock("101").response.error?.isError)
        val second = unlock("102")
        assertEquals(true, second.response.error?.isError)
        assertTrue(server.stations.any { it.docks.containsValue("102") })
    }

    @Test
    fun anUnknownCodeIsRefused() {
        val answer = unlock(scan("999"))
        assertEquals(true, answer.response.error?.isError)
        assertEquals("Bicicleta 999 não encontrada", answer.response.error?.message?.userMessage)
        assertNull(account.activeTrip)
    }
}
