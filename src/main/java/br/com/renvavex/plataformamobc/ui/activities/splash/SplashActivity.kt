package br.com.renvavex.plataformamobc.ui.activities.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.base.BaseActivity
import app.data.SessionTokens
import app.errors.GatewayErrorHandler
import app.irregularity.contract.SessionListener
import app.json.types.PreferenceStore
import app.problems.AgreementListener
import app.presenter.RequestPresenter
import app.ui.SplashLauncher
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import app.problems.ActivityCallback
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import f2.di.AppComponentBuilder
import info.InfoView
import modules.ActivityModule
import session.PresenterSession

/**
 * Launcher screen. It asks the backend for the info (ws4) and, once the answer or an error is in,
 * lets SplashLauncher choose the next screen from what is stored; the screens it opens for a
 * result (irregularity 110, selfie 113) come back here and the choice runs again. A session that
 * cannot be started is retried off the main thread (SplashLauncher mode 1 waits 5 s first).
 */
class SplashActivity : BaseActivity(), InfoView, SessionListener, AgreementListener, ActivityCallback {

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenterInfo: RequestPresenter
    lateinit var presenterSession: PresenterSession

    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val component = AppComponentBuilder().apply { appModule = ActivityModule(this@SplashActivity) }.build()
        appPreferenceHelper = component.provideContext()

        // Kind 12: the screen in interactor, the info interactor in context.
        presenterInfo = RequestPresenter(GatewayErrorHandler(8), 'i')
        presenterInfo.interactor = this
        presenterInfo.view = this
        // A 503 renews the session with the stored token before the request is replayed.
        presenterInfo.preferences = appPreferenceHelper
        presenterSession = PresenterSession(3)
        presenterSession.context = this
        presenterSession.listener = this

        // The stored KML dates and image version tell the backend what the app already holds.
        val user = appPreferenceHelper.getUser()
        presenterInfo.loadInfo(
            SessionTokens(
                appPreferenceHelper.getKml()?.kmlDate ?: "",
                appPreferenceHelper.getKmlZae()?.kmlDateZae ?: "",
                appPreferenceHelper.getFirebaseToken() ?: "",
                user?.imageVersion ?: "",
                appPreferenceHelper.getUserToken() ?: ""
            )
        )
    }

    override fun showLoading(loading: Boolean) {
    }

    override fun showInfo(response: InfoResponse) {
        appPreferenceHelper.saveInfo(response)
        handler.post(SplashLauncher(this, 0))
    }

    /**
     * Without an answer the screen is chosen from what an earlier start stored.
     */
    override fun showError(error: ErrorMessage) {
        handler.post(SplashLauncher(this, 0))
    }

    override fun onSessionRefreshed(success: Boolean) {
    }

    override fun onSessionError(errorMessage: String) {
        Thread(SplashLauncher(this, 1)).start()
    }

    /**
     * The terms were accepted on the server (ws51): the info is asked again, so the stored user no
     * longer holds them, and the checks after the terms run.
     */
    override fun onAgreementAccepted() {
        presenterInfo.loadInfo(presenterInfo.lastRequest as SessionTokens)
    }

    override fun onTermsClosed() {
    }

    /** The token check (ws70) passed: as after the terms, the info is asked again and the checks go on. */
    override fun onTokenValidated() = onAgreementAccepted()

    override fun onTokenDialogClosed() {
    }

    fun openActivity(activityClass: Class<*>) {
        launchIfResolvable(activityClass)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The selfie (113) returns here; the choice runs again. Past the irregularity popup (110),
        // paid or put off, the start goes on as the log in does: the selfie if asked, else the main screen.
        if (requestCode == 113) {
            handler.post(SplashLauncher(this, 0))
        } else if (requestCode == 110) {
            if (appPreferenceHelper.getUser()?.selfieCAF?.hasSelfie == true) {
                launchForResultWithExtras(SelfieActivity::class.java, 113, Bundle().apply { putBoolean(IntentKeys.SELFIE_EXTRA, true) })
            } else {
                launchIfResolvable(MainActivity::class.java)
                finish()
            }
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
