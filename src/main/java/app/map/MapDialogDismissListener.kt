package app.map

import android.content.DialogInterface
import dialogs.ErrorDialog
import dialogs.DialogButtonListener
import dialogs.DialogButtonType
import com.google.android.gms.maps.model.Marker

/**
 * The map's dialog buttons that only close their dialog (an alert's or a message dialog's); kind
 * tells the call sites apart.
 */
class MapDialogDismissListener(val kind: Int) : DialogInterface.OnClickListener, DialogButtonListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    override fun onClick(dialog: ErrorDialog, which: DialogButtonType) {
        dialog.dismiss()
    }

    companion object {
        /** Hides every marker of a map layer's list; other entries are skipped. */
        fun hideMarkers(markers: List<*>) {
            for (marker in markers) {
                (marker as? Marker)?.isVisible = false
            }
        }
    }
}
