package br.com.renvavex.plataformamobc.ui.activities.login

import android.os.Looper
import android.view.View
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginCredentialsActivityTest {

    @get:Rule val rule = AppRule(firebase = true)

    /** From the start: the introduction's "Já tenho cadastro" link opens the screen, whose list of ways to log in (the settings') is set to [type]. */
    private fun openCredentials(type: String): LoginCredentialsActivity {
        rule.account().apply { termsAccepted = true; selfie = true }
        val intro = rule.open(IntroductionActivity::class.java, rule.start())
        intro.findViewById<View>(R.id.tv_login_link).performClick()
        val screen = rule.open(shadowOf(intro).nextStartedActivity) as LoginCredentialsActivity
        val types = screen.binding.loginTypeSpinner
        types.setSelection((0 until types.count).first { types.getItemAtPosition(it) == type })
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun anEmailAndPasswordLogIn() {
        // The e-mail's field shows; the log in (ws1) goes on to the main screen.
        val screen = openCredentials("E-mail")
        assertEquals(View.VISIBLE, screen.binding.emailInputLayout.visibility)
        screen.binding.tieEmail.setText("ana@ufjf.br")
        screen.binding.tieSenha.setText("s3nha")
        screen.binding.btLogin.performClick()
        assertEquals(MainActivity::class.java.name, rule.next(screen)?.component?.className)
    }

    @Test
    fun aCpfAndPasswordLogIn() {
        // The CPF typed through its mask is sent without it; an account with no open
        // irregularity goes on to the main screen.
        val screen = openCredentials("CPF")
        assertEquals(View.VISIBLE, screen.binding.cpfInputLayout.visibility)
        screen.binding.tieCpf.setText("12345678909")
        screen.binding.tieSenha.setText("s3nha")
        screen.binding.btLogin.performClick()
        assertEquals(MainActivity::class.java.name, rule.next(screen)?.component?.className)
    }
}
