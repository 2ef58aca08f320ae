package app.selfie.caf

import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity

/**
 * Runs when the selfie screen's error dialog is closed: the screen that came back with the error
 * ([requestCode]) is done, so the intro closes too.
 */
class ErrorDismissCallback(val requestCode: Int, private val activity: SelfieActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
