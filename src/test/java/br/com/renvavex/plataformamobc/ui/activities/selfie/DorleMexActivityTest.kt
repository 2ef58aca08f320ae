package br.com.renvavex.plataformamobc.ui.activities.selfie

import br.com.renvavex.plataformamobc.AppRule
import app.json.types.PreferenceStore
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DorleMexActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Test
    fun startSendsTheSelfieAndStoresTheIdentityToken() {
        val account = rule.account()
        val store = PreferenceStore(RuntimeEnvironment.getApplication())
        store.prefs.edit().putString("PREF_KEY_USER",
            """{"userToken":"u1","globalId":"${account.globalId}","cpf":"12345678909"}""").commit()
        store.saveImei("imei-1")

        val screen = Robolectric.buildActivity(DorleMexActivity::class.java).setup().get()
        screen.binding.btnStart.performClick()
        // ws86 answers on an io thread; the callback then stores the user the server sent back,
        // with the identity SDK's token, and starts the SDK with it.
        rule.until { screen.cafCode.isNotEmpty() }
        assertFalse(account.selfie) // the start checks nothing: only the upload of the signed responses (ws65) does
        assertEquals("caf-${account.globalId}", screen.cafCode)
    }
}
