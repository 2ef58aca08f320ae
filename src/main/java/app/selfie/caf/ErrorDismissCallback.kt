package app.selfie.caf

import android.app.Activity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity

/**
 * Runs when the selfie screen's message dialog is closed: the screen that came back OK with the
 * message ([requestCode]) is done, so the intro closes too, OK for the screen that opened it.
 */
class ErrorDismissCallback(val requestCode: Int, private val activity: SelfieActivity) : () -> Unit {

    override fun invoke() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
