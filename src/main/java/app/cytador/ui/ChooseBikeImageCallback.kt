/*
 * Once the icon bitmap arrives, the activity's queued requests are dropped and a confirm/cancel
 * alert dialog is built from the constructor's title, the loaded bitmap as icon, and the message
 * held in a Ref.ObjectRef. The dialog shows only while the activity has window focus. The confirm
 * button hands the activity and position to a DialogClickListener.
 */
package app.cytador.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import ui.listeners.DismissDialogClickListener
import imaging.BitmapCallback
import kotlin.jvm.internal.Ref
import app.ui.dialog.DialogClickListener

class ChooseBikeImageCallback(
    val activity: ChooseBikeActivity,
    val position: Position?,
    val title: String,
    val message: Ref.ObjectRef<String>
): BitmapCallback {
    override fun onBitmapLoaded(bitmap: Bitmap) {
        // Clear all the queued requests
        activity.pendingRequests.clear()

        // Set bitmap icon image
        val icon = BitmapDrawable(Resources.getSystem(), bitmap)
        // The holder is read now, at callback time, so any value the caller stored after
        // construction is the one shown.
        val text = message.element

        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(title)
        dialogBuilder.setIcon(icon)
        dialogBuilder.setMessage(text)
        dialogBuilder.setNegativeButton(activity.getText(R.string.scan_qr_code_dialog_cancel), DismissDialogClickListener(13))
        dialogBuilder.setPositiveButton(activity.getString(R.string.scan_qr_code_dialog_confirm), DialogClickListener(8, activity, position))

        // Without focus the built dialog is dropped; this method does not retry.
        if (activity.hasWindowFocus()) {
            // Display the dialog with image if the activity has focus.
            dialogBuilder.show()
        }
    }
}
