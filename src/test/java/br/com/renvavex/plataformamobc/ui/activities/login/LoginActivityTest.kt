package br.com.renvavex.plataformamobc.ui.activities.login

import br.com.renvavex.plataformamobc.AppRule
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import br.com.renvavex.plataformamobc.R
import app.problems.TermsDialogFragment
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    @Test
    fun aRegisteredAccountAcceptsTheTermsAndOpensTheMainScreen() {
        rule.account()
            .apply { selfie = true }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java, rule.next(splash)).setup().get()
        intro.findViewById<View>(R.id.button_primary).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("s3nha")
        login.binding.primaryButton.performClick()
        // The account has not accepted the terms: the log in (ws1) shows them, accepting sends ws51.
        val terms = rule.waitFor { login.supportFragmentManager.findFragmentByTag(TermsDialogFragment::class.java.simpleName) as TermsDialogFragment? }!!
        (terms.binding!!.actionButton as View).performClick()
        assertEquals(MainActivity::class.java.name, rule.next(login)?.component?.className)
        assertEquals(true, server.accounts["u1"]!!.termsAccepted)
    }
}
