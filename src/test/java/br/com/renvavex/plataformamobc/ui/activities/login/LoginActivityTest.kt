package br.com.renvavex.plataformamobc.ui.activities.login

import android.view.View
import br.com.renvavex.plataformamobc.R
import app.problems.TermsDialogFragment
import app.problems.TokenValidationDialog
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import br.com.renvavex.plataformamobc.ui.activities.video.VideoActivity
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import br.com.renvavex.plataformamobc.AppRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    /** The program's start: the splash (ws4) opens the introduction, whose log in button opens LoginActivity. */
    private fun openLogin(): LoginActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java, rule.next(splash)).setup().get()
        intro.findViewById<View>(R.id.button_primary).performClick()
        // On a device the screen's window has focus once shown (its error dialogs show only then).
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(intro).nextStartedActivity).setup().windowFocusChanged(true).get()
    }

    @Test
    fun aRegisteredAccountAcceptsTheTermsAndOpensTheMainScreen() {
        rule.account()
            .apply { selfie = true }
        val login = openLogin()
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("s3nha")
        login.binding.primaryButton.performClick()
        // The account has not accepted the terms: the log in (ws1) shows them, accepting sends ws51.
        val terms = rule.waitFor { login.supportFragmentManager.findFragmentByTag(TermsDialogFragment::class.java.simpleName) as TermsDialogFragment? }!!
        (terms.binding!!.actionButton as View).performClick()
        assertEquals(MainActivity::class.java.name, rule.next(login)?.component?.className)
        assertEquals(true, server.accounts["u1"]!!.termsAccepted)
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndStaysOnTheScreen() {
        // The log in (ws1) with a registered phone and a wrong password: the stand-in refuses it.
        rule.account()
        val login = openLogin()
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("errada")
        login.binding.primaryButton.performClick()
        val dialog = rule.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals("Usuário ou senha inválidos", login.errorDialog?.message)
        assertEquals(listOf(true, true, false), listOf(dialog != null, login.binding.primaryButton.isEnabled, login.isFinishing))
        assertEquals(null, shadowOf(login).nextStartedActivity?.component)
    }

    @Test
    fun theTokenCheckTakesTheCodeSentByEmailAndOpensTheMainScreen() {
        // The operator asks the account for a token (checkTokenPopup): the log in shows the token
        // dialog, the code the e-mail carried is checked (ws70) and the log in goes on.
        val account = rule.account()
            .apply { termsAccepted = true; selfie = true; tokenCheck = true }
        val login = openLogin()
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("s3nha")
        login.binding.primaryButton.performClick()
        val dialog = rule.waitFor { login.supportFragmentManager.fragments.filterIsInstance<TokenValidationDialog>().firstOrNull() }!!
        dialog.binding!!.tieToken.setText((account.inbox.first()["message"] as String).substringAfter(": "))
        dialog.binding!!.btnAccepted.performClick()
        assertEquals(MainActivity::class.java.name, rule.next(login)?.component?.className)
        assertEquals(false, account.tokenCheck)
    }

    @Test
    fun anAccountWithTheInstructionsVideoPendingGoesToTheVideo() {
        // After the log in's checks an account that has yet to watch the instructions (videoPopup)
        // opens their screen, not the main one; accepting plays the video the server names. Paused and
        // forwarded on its controls, it keeps its place and stays paused when the home button stops the
        // screen and coming back starts it again.
        rule.account()
            .apply { termsAccepted = true; selfie = true; videoPending = true }
        val login = openLogin()
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("s3nha")
        login.binding.primaryButton.performClick()
        val instructions = rule.open(rule.next(login)!!) as br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity
        instructions.findViewById<View>(R.id.accept_button).performClick()
        val started = shadowOf(instructions).nextStartedActivity
        assertEquals(server.baseUrl() + "instructions.mp4", started.getStringExtra("name_video"))
        val video = Robolectric.buildActivity(VideoActivity::class.java, started).setup()
        val forward = rule.waitFor { video.get().findViewById<View>(com.google.android.exoplayer2.ui.R.id.exo_ffwd).takeIf { it.isEnabled } }!!
        video.get().findViewById<View>(com.google.android.exoplayer2.ui.R.id.exo_pause).performClick()
        forward.performClick()
        video.pause().stop()
        video.start().resume()
        val player = video.get().findViewById<PlayerView>(R.id.player_view).player!!
        assertEquals(listOf(false, 15_000L), listOf(player.playWhenReady, player.currentPosition))
    }
}
