package br.com.renvavex.plataformamobc.ui.activities.splash

import br.com.renvavex.plataformamobc.AppRule
import android.content.Intent
import android.os.Looper
import android.view.View
import app.problems.TermsDialogFragment
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.Rule
import stubs.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Test
    fun aStoredSessionGoesOnToTheMainScreen() {
        // A log in with "remember me" stored the user's token; the account has accepted the terms and sent its selfie.
        rule.account()
            .apply { termsAccepted = true; selfie = true }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveUserToken("u1")

        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).setPackage(app.packageName)).setup().get()
        val next = rule.next(splash)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun acceptingTheTermsOnTheSplashGoesOnToTheMainScreen() {
        // The stored session's account has not accepted the terms: the splash shows them, accepting sends ws51.
        rule.account()
            .apply { selfie = true }
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).saveUserToken("u1")

        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).setPackage(app.packageName)).setup().get()
        var terms: TermsDialogFragment? = null
        var deadline = System.currentTimeMillis() + 10_000
        while (terms == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            terms = splash.supportFragmentManager.findFragmentByTag(TermsDialogFragment::class.java.simpleName) as TermsDialogFragment?
        }
        (terms!!.binding!!.actionButton as View).performClick()
        var next: Intent? = null
        deadline = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(true, server.accounts["u1"]!!.termsAccepted)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun theTokenCheckOnTheSplashGoesOnToTheMainScreen() {
        // The stored session's account owes a token (checkTokenPopup): the splash shows the token
        // dialog; the code sent by e-mail passes ws70, the info is asked again and the main screen opens.
        val account = rule.account().apply { termsAccepted = true; selfie = true; tokenCheck = true }
        PreferenceStore(rule.app).saveUserToken("u1")
        val splash = rule.open(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).setPackage(rule.app.packageName))
        val dialog = rule.waitFor { splash.supportFragmentManager.fragments.filterIsInstance<app.problems.TokenValidationDialog>().firstOrNull() }!!
        dialog.binding!!.tieToken.setText((account.inbox.first()["message"] as String).substringAfter(": "))
        dialog.binding!!.btnAccepted.performClick()
        assertEquals(MainActivity::class.java.name, rule.next(splash)?.component?.className)
    }

    @Test
    fun puttingOffAnOpenIrregularityGoesOnToTheMainScreen() {
        // The stored session's account has an open irregularity: the splash shows its popup (110);
        // put off, the start goes on to the main screen instead of showing the popup again.
        rule.account().apply { termsAccepted = true; selfie = true }
        server.irregularities.add(mutableMapOf("irregularityToken" to "i1", "userToken" to "u1", "licensePlate" to "ABC1D23",
            "amount" to 15.0, "date" to "2026-01-01 10:00:00", "paid" to false))
        PreferenceStore(rule.app).saveUserToken("u1")
        val splash = rule.open(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).setPackage(rule.app.packageName))
        val popup = rule.next(splash)!!
        assertEquals(br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity::class.java.name, popup.component?.className)
        shadowOf(splash).receiveResult(popup, android.app.Activity.RESULT_CANCELED, Intent())
        assertEquals(MainActivity::class.java.name, rule.next(splash)?.component?.className)
    }
}
