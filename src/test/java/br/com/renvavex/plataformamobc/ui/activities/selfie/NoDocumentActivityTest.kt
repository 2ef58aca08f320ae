package br.com.renvavex.plataformamobc.ui.activities.selfie

import br.com.renvavex.plataformamobc.AppRule
import android.os.Looper
import app.json.types.PreferenceStore
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NoDocumentActivityTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Test
    fun withoutADocumentTheServersTextsAreShown() {
        val account = rule.account()
        PreferenceStore(RuntimeEnvironment.getApplication()).prefs.edit().putString("PREF_KEY_USER",
            """{"userToken":"u1","globalId":"${account.globalId}","cpf":"12345678909"}""").commit()

        // "No document" on the identity check's screen asks the server (ws68) what to show
        val screen = Robolectric.buildActivity(DorleMexActivity::class.java).setup().get()
        screen.binding.tvInfo.performClick()
        val end = System.currentTimeMillis() + 10_000
        var next = shadowOf(screen).nextStartedActivity
        while ((next == null || next.component?.className != NoDocumentActivity::class.java.name) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(screen).nextStartedActivity
        }

        val noDocument = Robolectric.buildActivity(NoDocumentActivity::class.java, next).setup().get()
        assertEquals("Documento", noDocument.binding.recyclerView.text.toString())
        assertEquals("Sem documento: Ana", noDocument.binding.titleView.text.toString())
    }
}
