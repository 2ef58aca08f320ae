package app.tabs

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RateListFragmentTest {

    @get:Rule val rule = AppRule()

    @Test
    fun aFailedRateRequestShowsItsMessageWithAnOkThatClosesIt() {
        // The server knows no account for the stored token: the rates request fails, and its error dialog,
        // which back and outside taps cannot close, offers an OK button that closes it.
        PreferenceStore(rule.app).saveUserToken("gone")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, RateListFragment()).commitNow()
        val dialog = rule.waitFor { ShadowDialog.getLatestDialog() as AlertDialog? }!!
        val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(View.VISIBLE, ok.visibility)
        ok.performClick()
        assertFalse(dialog.isShowing)
    }
}
