package br.com.renvavex.plataformamobc.ui.activities.register

import br.com.renvavex.plataformamobc.AppRule
import android.content.Intent
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterAccountActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    @Test
    fun aPhoneValidatedBySmsCreatesTheAccountAndOpensTheMainScreen() {
        // Create account: the phone (ws81), the SMS code typed digit by digit (ws82), the account's form (ws12).
        val app = RuntimeEnvironment.getApplication()
        assertNotNull(rule.start())
        val phone = Robolectric.buildActivity(RegisterPhoneActivity::class.java,
            Intent(app, RegisterPhoneActivity::class.java)).setup().get()
        phone.binding.tieditTelefone.setText("32988887777")
        phone.binding.btLogin.performClick()

        val sms = Robolectric.buildActivity(RegisterSmsActivity::class.java, rule.waitFor { shadowOf(phone).nextStartedActivity }).setup().get()
        val code = server.smsCodes.values.single().second
        sms.getDigitFields().forEachIndexed { i, field -> field.setText(code[i].toString()) }
        sms.binding.btLogin.performClick()

        val validated = rule.waitFor { shadowOf(sms).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(RegisterAccountActivity::class.java.name, validated?.component?.className)
        val form = Robolectric.buildActivity(RegisterAccountActivity::class.java, validated).setup().get()
        form.binding.tieName.setText("Bruno Lima")
        form.binding.tieEmail.setText("bruno@ufjf.br")
        form.binding.tieDocument.setText("52998224725")
        form.binding.tiePassword.setText("Senha123!")
        form.binding.tiePasswordConfirmation.setText("Senha123!")
        form.binding.cbTerms.performClick()
        form.binding.btCreateAccount.performClick()
        val main = rule.waitFor { shadowOf(form).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main?.component?.className)
        // The main screen starts a new task in place of the registration's, so back leaves the app.
        val clearTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(clearTask, main!!.flags and clearTask)
        val account = server.accounts.values.single()
        // The account holds the phone that the SMS code validated.
        assertEquals("32988887777" to true, account.cellphone.filter { it.isDigit() } to account.cellphoneValidated)
    }
}
