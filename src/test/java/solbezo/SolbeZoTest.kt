package solbezo

import br.com.renvavex.plataformamobc.AppRule
import android.os.Looper
import app.analytics.NetworkHelper
import app.cytador.ui.StationView
import app.json.types.PreferenceStore
import app.request.ShortRequestParams
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.CytaDor
import com.google.android.gms.maps.model.LatLng
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.PresenterSession

/** The stations presenter lists the stations (ws41) from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SolbeZoTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private val loaded = mutableListOf<StationResponse>()
    private val errors = mutableListOf<ErrorMessage>()
    private val selected = mutableListOf<StationResponse>()

    private val view = object : StationView {
        override fun showLoading(show: Boolean) {}
        override fun onStationsLoaded(stations: StationResponse) { loaded.add(stations) }
        override fun onStationSelected(station: StationResponse) { selected.add(station) }
        override fun onError(error: ErrorMessage) { errors.add(error) }
        override fun onFailure(error: ErrorMessage) {}
    }

    private fun presenter(): SolbeZo {
        val app = RuntimeEnvironment.getApplication()
        val presenter = SolbeZo(NetworkHelper())
        presenter.context = app
        presenter.view = view
        presenter.appPreferenceHelper = PreferenceStore(app)
        return presenter
    }

    private fun params(search: String) = ShortRequestParams("imei1", "u1", "", search, "-21.7620", "-43.3496")

    private fun waitForAnswer() {
        val end = System.currentTimeMillis() + 10_000
        while (loaded.isEmpty() && errors.isEmpty() && selected.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun listsEveryStationNearestFirst() {
        presenter().loadAllStations(params("0"))
        waitForAnswer()
        val stations = loaded.single().response.stations
        assertEquals(listOf("Centro", "Rodoviária", "Campus UFJF"), stations.map { it.name })
        assertEquals(4, stations[0].bikeQuantity)
    }

    @Test
    fun searchesStationsByName() {
        presenter().searchStationsByName(params("rodo"))
        waitForAnswer()
        assertEquals(listOf("Rodoviária"), loaded.single().response.stations.map { it.name })
    }

    @Test
    fun aTappedStationIsAskedForAndPicked() {
        PlataformaMobcApplication.defaultLocation = LatLng(-21.7765, -43.3700)
        presenter().onClickedStation(CytaDor(stationId = 2))
        waitForAnswer()
        assertEquals(listOf("Centro"), selected.single().response.stations.map { it.name })
    }

    @Test
    fun aStaleSessionIsRenewedAndTheListAskedAgain() {
        PresenterSession.sessionId = "stale"
        presenter().loadAllStations(params("0"))
        waitForAnswer()
        assertEquals(3, loaded.single().response.stations.size)
        assertNotEquals("stale", PresenterSession.sessionId)
    }
}
