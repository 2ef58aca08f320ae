package br.com.renvavex.plataformamobc.ui.activities.login

import br.com.renvavex.plataformamobc.AppRule
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.problems.ForgotPasswordDialog
import app.problems.PasswordFragment
import app.problems.CodeEntryFragment
import android.os.Looper
import android.view.View
import java.time.Duration
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewPasswordActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server
    private lateinit var login: LoginActivity

    @Before
    fun startServer() {
        rule.account().apply { termsAccepted = true; selfie = true }
    }

    /** From the start: the introduction's log in button, the log in screen's forgotten-password link, then the option [by] with [value] confirmed. */
    private fun askFor(by: (NewPasswordActivity) -> View, value: String): NewPasswordActivity {
        val intro = rule.open(IntroductionActivity::class.java, rule.start())
        intro.findViewById<View>(R.id.button_primary).performClick()
        login = rule.open(LoginActivity::class.java, shadowOf(intro).nextStartedActivity)
        login.binding.overlayView.performClick()
        return (rule.open(rule.next(login)!!) as NewPasswordActivity).apply {
            by(this).performClick()
            binding.tilInput.editText!!.setText(value)
            binding.btConfirm.performClick()
        }
    }

    /** The code sent (ws58) typed on the code screen (ws59), the new password set (ws60) once both fields agree; the screen closes and the new password logs in (ws1). */
    private fun setTheNewPasswordAndLogIn(screen: NewPasswordActivity) {
        val codeScreen = rule.waitFor { screen.supportFragmentManager.findFragmentByTag(PasswordFragment::class.java.name) as PasswordFragment? }!!
        val code = (server.accounts["u1"]!!.inbox.first()["message"] as String).substringAfter(": ")
        (codeScreen.binding.statusView as TextInputLayout).editText!!.setText(code)
        (codeScreen.binding.actionButton as View).performClick()
        val passwordScreen = rule.waitFor { screen.supportFragmentManager.findFragmentByTag(CodeEntryFragment::class.java.name) as CodeEntryFragment? }!!
        // "Salvar" is enabled once both fields hold the same password, one that keeps every rule shown.
        passwordScreen.binding!!.input1.setText("Nova5enha!")
        passwordScreen.binding!!.input2.setText("Nova5enha!")
        assertEquals(true, passwordScreen.binding!!.btConfirm.isEnabled)
        passwordScreen.binding!!.btConfirm.performClick()
        rule.until { server.accounts["u1"]!!.password == "Nova5enha!" && (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(true, screen.isFinishing)
        login.binding.recyclerView.setText("32999990000")
        login.binding.infoBarBinding.setText("Nova5enha!")
        login.binding.primaryButton.performClick()
        assertEquals(MainActivity::class.java.name, rule.next(login)?.component?.className)
    }

    @Test
    fun theCodeSentByPhoneLetsANewPasswordBeSet() {
        // Forgot password: the phone typed through the country's mask finds the account (ws58).
        setTheNewPasswordAndLogIn(askFor({ it.binding.rbThird }, "32999990000"))
    }

    @Test
    fun byCpfTheContactChosenGetsTheCode() {
        // By CPF the server answers the account's contacts (ws58); the phone confirmed in that
        // dialog gets the code, and the code screen follows.
        val screen = askFor({ it.binding.rbSecond }, "12345678909")
        val contacts = rule.waitFor { screen.supportFragmentManager.fragments.filterIsInstance<ForgotPasswordDialog>().firstOrNull() }!!
        contacts.binding!!.rbSecond.performClick()
        contacts.binding!!.inputLayout.editText!!.setText("32999990000")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the time typing takes
        contacts.binding!!.btConfirm.performClick()
        setTheNewPasswordAndLogIn(screen)
    }
}
