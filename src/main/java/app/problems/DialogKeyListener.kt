/*
 * Handles the Back key for two dialog fragments, choosing the behaviour from variant. With 0,
 * owner is treated as a TokenValidationDialog: its activity is told the token dialog closed and
 * the dialog is dismissed. With any other value, owner is treated as a DocumentDialogFragment:
 * DetectionController is released and the listener activity is finished.
 */
package app.problems

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import detection.DetectionController
import app.detector.ui.DocumentDialogFragment
import com.dorlemex.priveto.PriveToActivity

class DialogKeyListener(
    private val owner: DialogFragment,
    private val variant: Int,
) : DialogInterface.OnKeyListener {
    override fun onKey(
        dialog: DialogInterface,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // Only the Back key sets this, so returning false leaves every other key to the dialog's
        // default handling.
        var handled = false
        when (variant) {
            0 -> {
                val fragment = owner as TokenValidationDialog
                // There is no action check here, so both the down and the up event of one Back
                // press run this branch.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    (fragment.activity as ActivityCallback?)?.onTokenDialogClosed()
                    fragment.dialog?.dismiss()
                    handled = true
                }
            }

            else -> {
                val detectorFragment = owner as DocumentDialogFragment
                // Acts only on a completed, uncancelled release, so one press finishes the
                // activity once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !event.isCanceled
                ) {
                    (detectorFragment.listener as PriveToActivity).apply {
                        DetectionController.release()
                        finish()
                    }
                    handled = true
                }
            }
        }
        return handled
    }
}
