/*
 * Handles taps on the barcode screen by reading its binding and boleto, then copying the subtitle
 * text with a toast, sharing text through a chooser, or restarting at the main screen.
 */
package ui.barcode

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

/**
 * Click handler of [BarcodeActivity]: action 0 copies the code, 1 shares it,
 * any other value goes back to [MainActivity].
 */
class BarcodeClickListener(
    val activity: BarcodeActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.text = activity.binding.subtitle.text.toString()
                Toast.makeText(activity, "Código copiado!", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                // A null share text becomes an empty string, so the intent extra is never null.
                val textToShare = activity.boleto.getShareText() ?: ""
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, textToShare)
                }
                // The chooser is given an empty title.
                activity.startActivity(Intent.createChooser(sendIntent, ""))
            }
            else -> {
                val intent = Intent(activity, MainActivity::class.java).apply {
                    // These flags start the main screen in a fresh task with the old task cleared,
                    // and finishAffinity then also closes this activity and those beneath it in
                    // its task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                activity.startActivity(intent)
                ActivityCompat.finishAffinity(activity)
            }
        }
    }
}
