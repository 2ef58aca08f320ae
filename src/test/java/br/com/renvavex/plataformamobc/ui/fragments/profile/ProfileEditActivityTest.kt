package br.com.renvavex.plataformamobc.ui.fragments.profile

import br.com.renvavex.plataformamobc.AppRule
import android.content.Intent
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfileEditActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    @Test
    fun theLoggedInUserRenamesTheAccount() {
        // Profile: a logged-in user opens the profile's edit screen and saves a new name (ws16).
        rule.account(cpf = "52998224725")
            .apply { termsAccepted = true; selfie = true }
        rule.logInFromStart()

        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ProfileEditActivity::class.java)).setup().get()
        edit.binding.edProfileName.setText("Ana Souza")
        edit.binding.btUpdateEdit.performClick()
        rule.until { server.accounts["u1"]!!.name == "Ana Souza" }
        assertEquals("Ana Souza", server.accounts["u1"]!!.name)
    }
}
