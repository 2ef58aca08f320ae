package br.com.renvavex.plataformamobc.ui.activities.login

import br.com.renvavex.plataformamobc.AppRule
import android.content.Intent
import app.problems.PasswordFragment
import app.problems.CodeEntryFragment
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.Rule
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewPasswordActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun startServer() {
        rule.account()
    }

    @Test
    fun theCodeSentByPhoneLetsANewPasswordBeSet() {
        // Forgot password: the phone typed through the country's mask finds the account (ws58), the code received (ws59) opens the new password's screen, which changes it (ws60).
        val app = RuntimeEnvironment.getApplication()
        assertNotNull(rule.start())
        val screen = Robolectric.buildActivity(NewPasswordActivity::class.java,
            Intent(app, NewPasswordActivity::class.java)).setup().get()
        screen.binding.rbThird.performClick()
        screen.binding.tilInput.editText!!.setText("32999990000")
        screen.binding.btConfirm.performClick()
        val codeScreen = rule.waitFor { screen.supportFragmentManager.findFragmentByTag(PasswordFragment::class.java.name) as PasswordFragment? }!!
        val code = (server.accounts["u1"]!!.inbox.first()["message"] as String).substringAfter(": ")
        (codeScreen.binding.statusView as TextInputLayout).editText!!.setText(code)
        (codeScreen.binding.actionButton as View).performClick()
        val passwordScreen = rule.waitFor { screen.supportFragmentManager.findFragmentByTag(CodeEntryFragment::class.java.name) as CodeEntryFragment? }!!
        passwordScreen.binding!!.input1.setText("Nova5enha!")
        passwordScreen.binding!!.input2.setText("Nova5enha!")
        passwordScreen.binding!!.btConfirm.performClick()
        assertNotNull(rule.waitFor { server.accounts["u1"]!!.password.takeIf { it == "Nova5enha!" } })
    }
}
