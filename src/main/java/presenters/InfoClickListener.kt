package presenters

import android.app.Activity
import android.view.View
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import dialogs.ErrorDialog

/**
 * An info icon of a purchase screen: a tap shows the screen text [info] (its title and
 * description) in a dialog with an OK button. [kind] tells which icon it is.
 */
class InfoClickListener(val kind: Int, val activity: Activity, val info: ScreenLanguages?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = ErrorDialog(activity)
        dialog.title = info?.title
        dialog.message = info?.description
        dialog.showPositiveButton()
        dialog.show()
    }
}
