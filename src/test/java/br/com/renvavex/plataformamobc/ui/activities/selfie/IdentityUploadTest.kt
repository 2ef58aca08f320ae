package br.com.renvavex.plataformamobc.ui.activities.selfie

import br.com.renvavex.plataformamobc.AppRule
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.json.types.PreferenceStore
import app.selfie.caf.CafEventHandler
import io.caf.sdk.commons.CafUnifiedEvent
import io.caf.sdk.commons.CafUnifiedResponse
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The identity check's upload (ws65) of the SDK's signed responses, refused by the backend. */
@RunWith(RobolectricTestRunner::class)
class IdentityUploadTest {

    @get:Rule val rule = AppRule()
    private val server get() = rule.server

    @Test
    fun aRefusedUploadShowsTheServersMessageAndTheStartAgain() {
        // The stored user is one the backend no longer knows
        val store = PreferenceStore(RuntimeEnvironment.getApplication())
        store.prefs.edit().putString("PREF_KEY_USER", """{"userToken":"gone","globalId":"g1","cpf":"12345678909"}""").commit()
        store.saveImei("imei-1")
        val screen = Robolectric.buildActivity(DorleMexActivity::class.java).setup().windowFocusChanged(true).get()
        screen.binding.btnStart.visibility = View.GONE

        // The SDK's success with both modules' signed responses
        CafEventHandler(screen, 0).invoke(CafUnifiedEvent.Success(listOf(
            CafUnifiedResponse("DOCUMENT_DETECTOR", "doc-signed"), CafUnifiedResponse("FACE_LIVENESS", "face-signed"))))
        val end = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val dialog = ShadowDialog.getLatestDialog()!!
        val texts = mutableListOf<String>()
        fun collect(v: View) { if (v is TextView) texts += v.text.toString(); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(dialog.window!!.decorView)
        assertTrue(texts.any { it.contains("Usuário não encontrado") })
        assertEquals(View.VISIBLE, screen.binding.btnStart.visibility)
    }
}
