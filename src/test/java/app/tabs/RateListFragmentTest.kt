package app.tabs

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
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

    /** The open debts (ws38): the account's open purchases are listed. */
    @Test
    fun theOpenDebtsAreListed() {
        rule.account().purchases.add(mutableMapOf("number" to "p9", "value" to "R$ 4,00", "amount" to 4.0, "title" to "Estacionamento", "date" to "2026-12-15", "status" to "open"))
        rule.logIn()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = RateListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(2131362940)
        rule.until { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals("R$ 4,00", row.findViewById<android.widget.TextView>(R.id.tv_open_rate_value).text.toString())
    }
}
