package app.selfie.caf

import android.app.Activity
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity

/**
 * The selfie intro screen's buttons: mode 0 (accept) opens the identity check screen for its result
 * (a passed check comes back with its message), any other mode (deny) closes the intro as cancelled,
 * so the screen that opened it can react.
 */
class ActionClickListener(private val mode: Int, private val activity: SelfieActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            SelfieActivity.DEFAULT_CODE -> activity.launchForResult(DorleMexActivity::class.java, mode)
            else -> {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
