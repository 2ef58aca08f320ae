package br.com.renvavex.plataformamobc.ui.activities.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import app.problems.TermsDialogFragment
import app.problems.TokenValidationDialog
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        session.PresenterSession.sessionId = null
        // What the google-services resources do in a release build: the log in asks Firebase for a token.
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:0:android:0").setProjectId("local").setApiKey("local").build())
    }

    @After
    fun stopServer() = server.stop()

    /** Idles the main looper until the activity starts another (Rx answers arrive on io threads). */
    private fun next(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The phone-state permission request is started first: it names no screen.
            shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun <T> waitFor(get: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        var value: T? = null
        while (value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            value = get()
        }
        return value
    }

    /** The program's start: the splash (ws4) opens the introduction, whose log in button opens LoginActivity. */
    private fun openLogin(): LoginActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java, next(splash)).setup().get()
        intro.findViewById<View>(R.id.button_primary).performClick()
        // On a device the screen's window has focus once shown (its error dialogs show only then).
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(intro).nextStartedActivity).setup().windowFocusChanged(true).get()
    }

    @Test
    fun aRegisteredAccountAcceptsTheTermsAndOpensTheMainScreen() {
        server.accounts["u1"] = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
            .apply { selfie = true }
        val login = openLogin()
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("s3nha")
        login.binding.primaryButton.performClick()
        // The account has not accepted the terms: the log in (ws1) shows them, accepting sends ws51.
        val terms = waitFor { login.supportFragmentManager.findFragmentByTag(TermsDialogFragment::class.java.simpleName) as TermsDialogFragment? }!!
        (terms.binding!!.actionButton as View).performClick()
        assertEquals(MainActivity::class.java.name, next(login)?.component?.className)
        assertEquals(true, server.accounts["u1"]!!.termsAccepted)
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndStaysOnTheScreen() {
        // The log in (ws1) with a registered phone and a wrong password: the stand-in refuses it.
        server.accounts["u1"] = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
        val login = openLogin()
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("errada")
        login.binding.primaryButton.performClick()
        val dialog = waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals("Usuário ou senha inválidos", login.errorDialog?.message)
        assertEquals(listOf(true, true, false), listOf(dialog != null, login.binding.primaryButton.isEnabled, login.isFinishing))
        assertEquals(null, shadowOf(login).nextStartedActivity?.component)
    }

    @Test
    fun theTokenCheckTakesTheCodeSentByEmailAndOpensTheMainScreen() {
        // The operator asks the account for a token (checkTokenPopup): the log in shows the token
        // dialog, the code the e-mail carried is checked (ws70) and the log in goes on.
        val account = BackendServer.Account("u1", "Ana", "ana@ufjf.br", "32999990000", "12345678909", "s3nha")
            .apply { termsAccepted = true; selfie = true; tokenCheck = true }
        server.accounts["u1"] = account
        val login = openLogin()
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("s3nha")
        login.binding.primaryButton.performClick()
        val dialog = waitFor { login.supportFragmentManager.fragments.filterIsInstance<TokenValidationDialog>().firstOrNull() }!!
        dialog.binding!!.tieToken.setText((account.inbox.first()["message"] as String).substringAfter(": "))
        dialog.binding!!.btnAccepted.performClick()
        assertEquals(MainActivity::class.java.name, next(login)?.component?.className)
        assertEquals(false, account.tokenCheck)
    }
}
