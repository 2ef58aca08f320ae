package br.com.renvavex.plataformamobc.ui.fragments.profile

import br.com.renvavex.plataformamobc.AppRule
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileEditActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    @Test
    fun theLoggedInUserRenamesTheAccount() {
        // Profile: a logged-in user opens the profile's edit screen and saves a new name (ws16).
        rule.account(cpf = "52998224725")
            .apply { termsAccepted = true; selfie = true }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java, rule.next(splash)).setup().get()
        intro.findViewById<View>(R.id.button_primary).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("s3nha")
        login.binding.primaryButton.performClick()
        rule.next(login)

        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ProfileEditActivity::class.java)).setup().get()
        edit.binding.edProfileName.setText("Ana Souza")
        edit.binding.btUpdateEdit.performClick()
        rule.next(edit)
        assertEquals("Ana Souza", server.accounts["u1"]!!.name)
    }
}
