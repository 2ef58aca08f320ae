package promocode

import android.app.Activity

/** Runs when the promotional code's result dialog is closed: kind 1 closes the screen, its result already set. */
class ResultDialogListener(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
