/*
 * Click handler whose behaviour is fixed by the action code given at construction: 0 goes back, 1
 * submits the typed code, and any other value opens the QR code screen for a result.
 */
package app.elderly

import android.view.View
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity

class ElderlyClickListener(
    private val activity: ElderlyActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                // Throws ClassCastException if tieCode is not a TextInputEditText.
                val code = activity.binding.tieCode.text.toString()
                activity.submitCode(code)
            }

            else -> {
                // The request code lets the activity tell this result apart from others it
                // receives.
                activity.launchForResult(QrCodeCupomActivity::class.java, IntentKeys.QR_CODE_REQUEST)
            }
        }
    }
}
