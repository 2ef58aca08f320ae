package app.ui.menu

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.profile.ProfileActivity

/**
 * The options menu's header: the profile picture (kind 0), the header row (1) and its action text
 * (2) open the user's profile.
 */
class MenuClickListener(val fragment: MenuOptionsFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivityWithTransition(ProfileActivity::class.java)
    }
}
