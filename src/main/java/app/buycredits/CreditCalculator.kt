/*
 * Keeps the running credit total for BuyCreditsActivity and returns its screen to the empty state.
 * In that state the action button is secondary, every value tag is disabled and a zero total is
 * shown. Construction runs the same reset. toString exposes the total as text, which
 * BuyCreditsClickListener parses back into a Double.
 */
package app.buycredits

import android.view.View
import app.adapters.MultiViewAdapter
import app.ui.helpers.AppUiHelper
import app.parcel3.ValueTag
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ValueMaxMin
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import java.text.NumberFormat
import java.util.Locale

class CreditCalculator (
    val activity: BuyCreditsActivity,
    cadCurrency: String,
    private val currency: String,
    value: ValueMaxMin,
    val valueTags: ArrayList<ValueTag>,
    val valueTagsAdapter: MultiViewAdapter
) {

    /**
     * Starts at 0.0 and is set back to 0.0 by every reset().
     */
    var total = 0.0

    init {
        with(activity) {
            AppUiHelper.setSecondaryButtonState(activity, binding.actionButton, true)

            reset()
        }
    }

    fun reset() {
        total = 0.0

        with(activity) {
            AppUiHelper.setSecondaryButtonState(activity, binding.actionButton, true)

            // Each tag is marked not enabled and appended to the activity's allValues. Afterwards,
            // the adapter is told to redraw every row.
            for (valueTag in valueTags) {
                valueTag.enable = false
                allValues.add(valueTag)
            }

            valueTagsAdapter.notifyDataSetChanged()

            // Texto do total conforme o flavor do app
            when {
                "ufjf" == "santos" -> {
                    binding.tvTotal.text = "0 h"
                    binding.tvDiscount.text = String.format(
                        getString(R.string.currency),
                        currency,
                        NumberFormat.getCurrencyInstance(Locale("pt", "br"))
                            .format(total).replace("R$", "")
                    )
                }
                "ufjf" == "saopaulo" || "ufjf" == "fortaleza" -> {
                    binding.tvTotal.text = "0 CAD"
                    binding.tvDiscount.visibility = View.GONE
                }
                else -> {
                    // For a total of 0.0, the pt-BR currency formatter gives R$ followed by 0,00.
                    // Removing "R$" leaves the amount, which fills the currency string resource
                    // after the currency field.
                    binding.tvTotal.text = String.format(
                        getString(R.string.currency),
                        currency,
                        NumberFormat.getCurrencyInstance(Locale("pt", "br"))
                            .format(total).replace("R$", "")
                    )
                    binding.tvDiscount.visibility = View.GONE
                }
            }
        }
    }

    override fun toString(): String {
        return "$total"
    }

}
