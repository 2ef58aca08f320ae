package br.com.renvavex.plataformamobc.ui.activities.selfie

import br.com.renvavex.plataformamobc.AppRule
import android.os.Looper
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelfieActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Test
    fun acceptOpensTheIdentityCheckScreen() {
        val selfie = Robolectric.buildActivity(SelfieActivity::class.java).setup().get()
        selfie.binding.rootView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DorleMexActivity::class.java.name, shadowOf(selfie).nextStartedActivity?.component?.className)
    }
}
