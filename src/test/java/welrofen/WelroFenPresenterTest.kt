package welrofen

import android.os.Looper
import app.base.BaseActivity
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import br.com.renvavex.plataformamobc.data.network.welrofen.WelroFenRequest.AddWelroFenRequest
import br.com.renvavex.plataformamobc.data.network.welrofen.WelroFenRequest.ListWelroFenRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.PresenterSession
import stubs.backend.BackendServer

/** The wallet cards through WelroFenPresenter: import from the operator by CPF (ws80), list (ws77). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelroFenPresenterTest {

    /** A screen that records what the presenter shows, as ListWelroFenActivity does on screen. */
    class WalletScreen : BaseActivity(), WelroFenView {
        var loaded: WelroFenResponse? = null
        var error: ErrorMessage? = null
        override fun setLoading(show: Boolean) {}
        override fun onError2(error: ErrorMessage) { this.error = error }
        override fun onWelroFenLoaded(response: WelroFenResponse) { loaded = response }
        override fun onWelroFenResponseWithError(response: WelroFenResponse) {}
    }

    private lateinit var server: BackendServer
    private lateinit var screen: WalletScreen
    private lateinit var presenter: WelroFenPresenter

    @Before
    fun setUp() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        PresenterSession.sessionId = null
        server.accounts["u1"] = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "123.456.789-09", "s3nha")
        screen = Robolectric.buildActivity(WalletScreen::class.java).create().get()
        presenter = WelroFenPresenter(WelroFenInteractor())
        presenter.context = screen
        presenter.view = screen
        presenter.appPreferenceHelper = PreferenceStore(screen)
    }

    @After
    fun tearDown() = server.stop()

    private fun settle(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun importedOperatorCardsAreListed() {
        server.operatorCards["12345678909"] = listOf(6012345678L)
        presenter.importCard(AddWelroFenRequest("u1", "g1", "", ""))
        settle { screen.loaded != null }
        screen.loaded = null
        presenter.listCards(ListWelroFenRequest("u1", "g1"))
        settle { screen.loaded != null }
        assertEquals(6012345678L, screen.loaded!!.response!!.cards!!.single().number)
    }

    @Test
    fun importWithoutOperatorCardsShowsTheServersMessage() {
        presenter.importCard(AddWelroFenRequest("u1", "g1", "", ""))
        settle { screen.error != null }
        assertEquals(404, screen.error!!.message.errorCode)
    }
}
