package welrofen

import br.com.renvavex.plataformamobc.AppRule
import android.os.Bundle
import android.os.Looper
import app.base.BaseActivity
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import br.com.renvavex.plataformamobc.data.network.welrofen.WelroFenRequest
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.PresenterSession

/** WelroFenPresenter against the backend stand-in: answer to the view, session renewal, error envelope. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelroFenPresenterTest {

    /** The screen's part the presenter drives. */
    class CardsActivity : BaseActivity(), WelroFenView {
        var loading: Boolean? = null
        var loaded: WelroFenResponse? = null
        var error: ErrorMessage? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun setLoading(show: Boolean) { loading = show }

        override fun onError2(error: ErrorMessage) { this.error = error }

        override fun onWelroFenLoaded(response: WelroFenResponse) { loaded = response }
    }

    @get:Rule val rule = AppRule()
    private val server get() = rule.server
    private lateinit var activity: CardsActivity
    private lateinit var presenter: WelroFenPresenter

    @Before
    fun setUp() {
        rule.account()
        activity = Robolectric.buildActivity(CardsActivity::class.java).setup().get()
        presenter = WelroFenPresenter(WelroFenInteractor())
        presenter.attachView(activity)
        presenter.context = activity
        presenter.appPreferenceHelper = PreferenceStore(activity)
    }

    @Test
    fun addedCardComesBackToTheView() {
        presenter.addCard(WelroFenRequest.AddWelroFenRequest("u1", "g1", "123456", "Cartão UFJF"))
        rule.until { activity.loaded != null }
        assertEquals(false, activity.loading)
        assertEquals(1, activity.loaded?.response?.cards?.size)
        assertEquals(1, server.accounts["u1"]!!.walletCards.size)
    }

    @Test
    fun sessionFailureRenewsTheSessionAndListsAgain() {
        PresenterSession.sessionId = "expired"
        server.accounts["u1"]!!.walletCards.add(mutableMapOf("id" to 1, "number" to 42L, "name" to "Cartão", "token" to "w1"))
        presenter.listCards(WelroFenRequest.ListWelroFenRequest(token = "u1", globalId = "g1"))
        rule.until { activity.loaded != null }
        assertTrue(PresenterSession.sessionId in server.sessions)
        assertEquals(1, activity.loaded?.response?.cards?.size)
    }

    @Test
    fun errorEnvelopeReachesTheViewsErrorPath() {
        presenter.deleteCard(WelroFenRequest.DeleteWelroFenRequest("u1", "g1", "w404"))
        rule.until { activity.error != null }
        assertEquals(false, activity.loading)
        assertEquals(404, activity.error?.message?.errorCode)
    }
}
