package app.irregularity

import br.com.renvavex.plataformamobc.AppRule
import android.os.Bundle
import android.os.Looper
import app.analytics.NetworkHelper
import app.base.BaseActivity
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import network.GetIrregularityRequest
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.PresenterSession
import stubs.backend.BackendServer

/** IrregularityPresenter against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IrregularityPresenterTest {

    /** The screen's part the presenter drives. */
    class IrregularitiesActivity : BaseActivity(), IrregularityHistoryView {
        var loading: Boolean? = null
        var shown: IrregularityResponse? = null
        var error: ErrorMessage? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun showLoading(show: Boolean) { loading = show }

        override fun showError(error: ErrorMessage) { this.error = error }

        override fun showIrregularity(response: IrregularityResponse) { shown = response }

        override fun showIrregularityHistory(response: IrregularityHistoryResponse) {}

        override fun showNewIrregularity(response: IrregularityNewResponse) {}
    }

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Test
    fun expiredSessionIsRenewedAndTheOpenIrregularityShown() {
        PresenterSession.sessionId = "expired"
        rule.account()
        server.irregularities.add(mutableMapOf("userToken" to "u1", "paid" to false, "amount" to 12.5,
            "licensePlate" to "ABC1D23", "irregularityToken" to "i1", "date" to "2026-12-14"))
        val activity = Robolectric.buildActivity(IrregularitiesActivity::class.java).setup().get()
        val presenter = IrregularityPresenter(NetworkHelper())
        presenter.view = activity
        presenter.context = activity
        presenter.appPreferenceHelper = PreferenceStore(activity)

        presenter.fetchIrregularity(GetIrregularityRequest("u1", "g1"))
        rule.until { activity.shown != null }

        assertTrue(PresenterSession.sessionId in server.sessions)
        assertEquals(false, activity.loading)
        assertEquals(true, activity.shown?.response?.irregularity?.hasIrregularity)
    }
}
