package ui

import android.view.View
import com.dorlemex.priveto.PriveToActivity

/** Kind 2 is the back button (closes the capture), kind 3 the help button (the view model's action). */
class ActivityClickListener(val activity: PriveToActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> activity.onCloseClick(view)
            else -> activity.onActionClick(view)
        }
    }
}
