/*
 * Handles clicks on the credit selection screen, using the action given at construction. Depending
 * on that action, it closes the activity, clears the CreditCalculator, or opens
 * ConfirmBuyCreditsActivity with the chosen value tag and total.
 */
package app.buycredits

import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity

class BuyCreditsClickListener (
    private val activity: BuyCreditsActivity,
    private val action: Int
) : View.OnClickListener {

    // 0: fechar, 1: limpar o valor, demais: confirmar a compra
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                with(activity) {
                    finish()
                }
            }
            1 -> {
                activity.calculator.reset()
            }
            else -> {
                with(activity) {
                    val bundle = Bundle()
                    bundle.putParcelable("valueTag", selectedValue)
                    // The total is sent twice: as text, and as a Double parsed back from that same
                    // text. For example, a total of 25.0 gives ticket "25.0" and value 25.0.
                    bundle.putString("ticket", calculator.total.toString())
                    bundle.putDouble(
                        "value",
                        calculator.total.toString().toDouble()
                    )
                    launchForResultWithExtras(
                        ConfirmBuyCreditsActivity::class.java,
                        2,
                        bundle
                    )
                }
            }
        }
    }

}
