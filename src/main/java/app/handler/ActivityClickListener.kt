package app.handler

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

/** The back button of a tab screen shown in MainActivity: it goes back as the system back does. */
class ActivityClickListener(val activity: MainActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
