package app.ui.helpers

import android.app.Activity
import androidx.fragment.app.Fragment
import dialogs.ErrorDialog
import dialogs.DialogButtonListener
import dialogs.DialogButtonType
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.InboxMessage

/**
 * Listener de clique de diálogo que abre a mensagem de erro como uma mensagem da caixa de entrada
 * e em seguida fecha o diálogo.
 */
class DialogOkListener(
    val message: ErrorMessage,
    val activity: Activity,
    val fragment: Fragment,
    val mode: Int
) : DialogButtonListener {
    /**
     * Every mode runs the same steps: open the error's action, redirect, url, title and text as an
     * inbox message with the other fields null, then dismiss the dialog.
     */
    override fun onClick(dialog: ErrorDialog, which: DialogButtonType) {
        when(mode) {
            0 -> {
                AppUiHelper.openInboxMessage(activity, InboxMessage(null, message.message.action, message.message.actionRedirect, message.message.url, message.message.userTitle, message.message.userMessage, null, null), fragment)
                dialog.dismiss()
            }
            else -> {
                AppUiHelper.openInboxMessage(activity, InboxMessage(null, message.message.action, message.message.actionRedirect, message.message.url, message.message.userTitle, message.message.userMessage, null, null), fragment)
                dialog.dismiss()
            }
        }
    }
}
