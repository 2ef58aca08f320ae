package br.com.renvavex.plataformamobc.ui.activities.address

import br.com.renvavex.plataformamobc.AppRule
import android.os.Looper
import app.json.types.AppPreferenceHelper
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileAddressActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account(cpf = "52998224725")
        val prefs = AppPreferenceHelper(RuntimeEnvironment.getApplication())
        prefs.saveUserToken("u1")
        prefs.saveUser(null)
    }

    @Test
    fun savingTheAddressUpdatesTheAccount() {
        // The QR code screen opens the address screen for a user without one; saving sends it (ws49)
        // and the screen closes.
        val activity = Robolectric.buildActivity(ProfileAddressActivity::class.java).setup().get()
        activity.binding.zipcode.setText("36036-900")
        activity.binding.address.setText("Rua José Lourenço Kelmer")
        activity.binding.number.setText("100")
        activity.binding.btUpdateEdit.performClick()
        rule.until { activity.isFinishing }
        assertEquals("36036-900", server.accounts["u1"]!!.address["zipcode"])
        assertEquals("100", server.accounts["u1"]!!.address["number"])
        // The screen closes with the answer's user stored.
        assertEquals(true, activity.isFinishing)
        assertEquals("36036-900", activity.appPreferenceHelper.user?.address?.zipcode)
    }
}
