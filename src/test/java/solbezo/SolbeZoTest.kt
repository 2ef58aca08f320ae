package solbezo

import android.os.Looper
import app.analytics.NetworkHelper
import app.cytador.ui.StationView
import app.json.types.AppPreferenceHelper
import app.request.ShortRequestParams
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.PresenterSession
import stubs.backend.BackendServer

/** SolbeZo (bike stations) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SolbeZoTest {

    private val server = BackendServer(0).start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun stationsNearestFirstReachTheViewAfterTheSessionIsRenewed() {
        BuildConfig.BASE_URL = server.baseUrl()
        PresenterSession.sessionId = "expired"
        var loaded: StationResponse? = null
        var loading: Boolean? = null
        val presenter = SolbeZo(NetworkHelper())
        presenter.view = object : StationView {
            override fun showLoading(show: Boolean) { loading = show }
            override fun onStationsLoaded(stations: StationResponse) { loaded = stations }
            override fun onStationSelected(station: StationResponse) {}
            override fun onError(error: ErrorMessage) {}
            override fun onFailure(error: ErrorMessage) {}
        }
        presenter.context = RuntimeEnvironment.getApplication()
        presenter.appPreferenceHelper = AppPreferenceHelper(presenter.context)

        // Beside the bus station.
        presenter.requestStation(ShortRequestParams("imei-1", "u1", "g1", "", "-21.7490", "-43.3620"))
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loaded != null) break
            Thread.sleep(20)
        }

        assertTrue(PresenterSession.sessionId in server.sessions)
        assertEquals(false, loading)
        assertEquals("Rodoviária", loaded?.response?.stations?.first()?.name)
    }
}
