package errors

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * The positive button of an error that carries an action: kind 3 opens the error's link, when it
 * has one, and closes the screen that showed it.
 */
class ErrorActionListener(val kind: Int, val error: ErrorMessage, val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        when (kind) {
            3 -> {
                val url = error.message.url
                if (!url.isNullOrEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                activity.finish()
            }
        }
    }
}
