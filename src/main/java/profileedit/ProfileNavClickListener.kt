package profileedit

import android.view.View
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity

/** The back button of the profile edit form: kind 0 goes back as the system Back does, kind 1 closes the form. */
class ProfileNavClickListener(val activity: ProfileEditActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> activity.finish()
        }
    }
}
