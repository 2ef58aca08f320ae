package app.cytador.ui

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity

/** The choose-bike screen's buttons: 0 the toolbar's back button leaves, 1 asks to take or return at the picked dock. */
class ChooseBikeClickListener(val activity: ChooseBikeActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.addMarker(activity.position!!)
        }
    }
}
