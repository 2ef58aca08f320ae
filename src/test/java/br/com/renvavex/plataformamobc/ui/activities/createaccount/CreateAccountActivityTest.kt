package br.com.renvavex.plataformamobc.ui.activities.createaccount

import android.content.Intent
import android.os.Looper
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import br.com.renvavex.plataformamobc.AppRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CreateAccountActivityTest {

    @get:Rule val rule = AppRule(firebase = true)
    private val server get() = rule.server

    @Test
    fun anAccountIsCreatedThroughTheFormTheTermsAndTheAddress() {
        // The introduction's second button opens the phone step (ws81); without the SMS, once its
        // time runs out, the code screen's action opens the form; the form is checked (ws84), the
        // address screen fills the street from the zipcode (ws83) and creates the account (ws12).
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).setPackage(app.packageName)).setup().get()
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java, rule.waitFor { shadowOf(splash).nextStartedActivity }).setup().get()
        intro.findViewById<android.view.View>(br.com.renvavex.plataformamobc.R.id.button_secondary).performClick()
        val phone = Robolectric.buildActivity(RegisterPhoneActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        phone.binding.tieditTelefone.setText("32988887777")
        phone.binding.btLogin.performClick()
        val sms = Robolectric.buildActivity(RegisterSmsActivity::class.java, rule.waitFor { shadowOf(phone).nextStartedActivity }).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        sms.binding.btAction.performClick()

        val form = Robolectric.buildActivity(CreateAccountActivity::class.java, shadowOf(sms).nextStartedActivity).setup().get()
        send(form, "Carla Souza", "carla@ufjf.br")

        val address = Robolectric.buildActivity(RegisterAddressActivity::class.java,
            rule.waitFor { shadowOf(form).nextStartedActivity?.takeIf { it.component != null } }).setup().get()
        address.binding.tieCep.setText("36036900")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)) // the lookup waits for the typing to stop
        rule.waitFor { address.binding.tieStreet.text?.toString()?.takeIf { it.isNotEmpty() } }
        address.binding.tieNumero.setText("100")
        assertEquals(true, address.binding.btCreateAccount.isEnabled)
        address.binding.btCreateAccount.performClick()
        assertEquals(MainActivity::class.java.name, rule.waitFor { shadowOf(address).nextStartedActivity }?.component?.className)
        val account = server.accounts.values.single()
        assertEquals(listOf("Carla Souza", "Rua José Lourenço Kelmer"), listOf(account.name, account.address["address"]))
    }

    @Test
    fun aFormOfARegisteredUserIsRefusedAndStaysOnTheForm() {
        // The user check (ws84) refuses an e-mail already registered: its message shows and the
        // address step does not open.
        rule.account()
        rule.start()
        val form = Robolectric.buildActivity(CreateAccountActivity::class.java,
            android.content.Intent(rule.app, CreateAccountActivity::class.java).putExtra("phone", "32988887777")).setup().windowFocusChanged(true).get()
        send(form, "Ana Souza", "ana@ufjf.br")
        val message = rule.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() }
        assertEquals("Usuário já cadastrado", message)
        assertEquals(null, shadowOf(form).nextStartedActivity?.component)
    }

    @Test
    fun anIncompleteCpfOrAnEMailCutShortKeepsTheSendButtonOff() {
        // A Brazilian phone needs a valid CPF: with some of its digits missing the button stays off.
        // Once the form is valid the button is on; the e-mail edited into an invalid one turns it off.
        rule.start()
        val form = Robolectric.buildActivity(CreateAccountActivity::class.java,
            Intent(rule.app, CreateAccountActivity::class.java).putExtra("phone", "32988887777")).setup().get()
        with(form.binding.content) {
            fill(form, "Carla Souza", "carla@ufjf.br", "5299822")
            assertEquals(false, btCreateAccount.isEnabled)
            tieCpf.setText("52998224725")
            assertEquals(true, btCreateAccount.isEnabled)
            tieEmail.setText("carla@ufjf")
            assertEquals(false, btCreateAccount.isEnabled)
        }
    }

    /** Fills the form with a name and an e-mail, accepts the terms and sends it. */
    private fun send(form: CreateAccountActivity, name: String, email: String) {
        fill(form, name, email)
        form.binding.content.btCreateAccount.performClick()
    }

    /** Fills the form with a name, an e-mail and a CPF, and accepts the terms. */
    private fun fill(form: CreateAccountActivity, name: String, email: String, cpf: String = "52998224725") = with(form.binding.content) {
        tieName.setText(name)
        tieEmail.setText(email)
        tieCpf.setText(cpf)
        tieDob.setText("10031990")
        tiePassword.setText("Senha123!")
        tieConfirmPassword.setText("Senha123!")
        cbPrivacyPolicy.isChecked = true
        checkBox.performClick()
    }
}
