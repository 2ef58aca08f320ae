package br.com.renvavex.plataformamobc.ui.activities.elderly

import br.com.renvavex.plataformamobc.AppRule
import android.app.Activity
import android.os.Looper
import app.json.types.AppPreferenceHelper
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The senior card registration (ws23) from the menu's elderly screen against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ElderlyActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Before
    fun setUp() {
        rule.account()
            .also { it.dob = "01/01/1950" }
        AppPreferenceHelper(RuntimeEnvironment.getApplication()).saveUserToken("u1")
    }

    @Test
    fun sendingTheCardCodeRegistersTheSenior() {
        val controller = Robolectric.buildActivity(ElderlyActivity::class.java).setup()
        val screen = controller.get()
        screen.binding.tieCode.setText("IDOSO123")
        screen.binding.btSend.performClick()
        rule.until { screen.isFinishing }
        assertTrue(server.accounts["u1"]!!.elderly)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
