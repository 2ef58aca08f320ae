package br.com.renvavex.plataformamobc.ui.activities.register

import android.content.Intent
import android.os.Looper
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class RegisterAccountActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer(0).start()
        BuildConfig.BASE_URL = server.baseUrl()
        session.PresenterSession.sessionId = null
        val app = RuntimeEnvironment.getApplication()
        // The values the google-services plugin would generate for the device build.
        if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) com.google.firebase.FirebaseApp.initializeApp(app,
            com.google.firebase.FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").setGcmSenderId("1").build())
    }

    @After
    fun stopServer() = server.stop()

    private fun <T> waitFor(get: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        var value: T? = null
        while (value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            value = get()
        }
        return value
    }

    @Test
    fun aPhoneValidatedBySmsCreatesTheAccountAndOpensTheMainScreen() {
        // Create account: the phone (ws81), the SMS code typed digit by digit (ws82), the account's form (ws12).
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).setPackage(app.packageName)).setup().get()
        assertNotNull(waitFor { shadowOf(splash).nextStartedActivity })
        val phone = Robolectric.buildActivity(RegisterPhoneActivity::class.java,
            Intent(app, RegisterPhoneActivity::class.java)).setup().get()
        phone.binding.tieditTelefone.setText("32988887777")
        phone.binding.btLogin.performClick()

        val sms = Robolectric.buildActivity(RegisterSmsActivity::class.java, waitFor { shadowOf(phone).nextStartedActivity }).setup().get()
        val code = server.smsCodes.values.single().second
        sms.getDigitFields().forEachIndexed { i, field -> field.setText(code[i].toString()) }
        sms.binding.btLogin.performClick()

        val validated = waitFor { shadowOf(sms).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(RegisterAccountActivity::class.java.name, validated?.component?.className)
        val form = Robolectric.buildActivity(RegisterAccountActivity::class.java, validated).setup().get()
        form.binding.tieName.setText("Bruno Lima")
        form.binding.tieEmail.setText("bruno@ufjf.br")
        form.binding.tieDocument.setText("52998224725")
        form.binding.tiePassword.setText("Senha123!")
        form.binding.tiePasswordConfirmation.setText("Senha123!")
        form.binding.cbTerms.performClick()
        form.binding.btCreateAccount.performClick()
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(form).nextStartedActivity }?.component?.className)
        val account = server.accounts.values.single()
        // The account holds the phone that the SMS code validated.
        assertEquals("32988887777" to true, account.cellphone.filter { it.isDigit() } to account.cellphoneValidated)
    }
}
