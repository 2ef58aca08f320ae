package dialogs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ui.helpers.AppUiHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The app's message dialog: its OK button closes it and runs the screen's callback; a listener may keep it open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorDialogTest {

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    @Test
    fun okButtonClosesTheErrorDialogAndRunsTheCallback() {
        var closed = 0
        val error = ErrorMessage(true, true, Message("Falha", "Sem saldo"))
        val dialog = AppUiHelper.createOkErrorDialogWithClose(activity(), error) { closed++ }.show()
        val shown = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing())
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(1, closed)
        assertFalse(dialog.isShowing())
    }

    @Test
    fun listenerWithoutAutoDismissKeepsTheDialogOpenAndHiddenButtonStaysOut() {
        val pressed = ArrayList<DialogButtonType>()
        val dialog = ErrorDialog(activity())
        dialog.title = "Confirmar"
        dialog.positiveText = "Sim"
        dialog.negativeText = "Não"
        dialog.positiveListener = DialogButtonListener { _, which -> pressed.add(which) }
        dialog.autoDismiss = false
        dialog.hideCancelButton()
        dialog.show()
        val shown = ShadowDialog.getLatestDialog() as AlertDialog
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(listOf(DialogButtonType.POSITIVE), pressed)
        assertTrue(dialog.isShowing())
        val negative = shown.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(negative == null || negative.visibility != android.view.View.VISIBLE)
    }
}
