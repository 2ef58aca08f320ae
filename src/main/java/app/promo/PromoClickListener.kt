/*
 * Handles clicks on PromotionalCodeActivity, with the action fixed at construction. Action 0 goes
 * back, and 1 submits the text of the tieCode field as a promotional code. Any other value opens
 * QrCodeCupomActivity for a result keyed by IntentKeys.QR_CODE_CUPOM.
 */
package app.promo

import android.view.View
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity
import com.google.android.material.textfield.TextInputEditText

class PromoClickListener(
    private val activity: PromotionalCodeActivity,
    private val action: Int
) : View.OnClickListener {

        override fun onClick(view: View) {
        when (action) {
            0 -> {
                PromotionalCodeActivity.DEFAULT_VALUE

                activity.onBackPressed()
            }
            1 -> {
                val input = activity.binding.tieCode as TextInputEditText
                // An empty field gives an empty string, which is passed on unchecked.
                val promoCode = input.text.toString()
                activity.submitPromotionalCode(promoCode)
            }

            else -> {
                PromotionalCodeActivity.DEFAULT_VALUE
                activity.launchForResult(QrCodeCupomActivity::class.java, IntentKeys.QR_CODE_CUPOM)
            }
        }
    }

}
