/*
 * Swaps the rate list when a toggle option is picked: the selected index picks an entry of
 * paymentOption.ratesOption, whose rates replace the rate adapter's items before the list redraws.
 */
package app.buyrate.handlers

import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import widgets.OnToggleSelectedListener

class RateOptionListener(
    val activity: ConfirmNewBuyZaeActivity
) : OnToggleSelectedListener {

    override fun onToggleSelected(selectedIndex: Int) {
        val toggleButton = activity.binding.toggleButton
        // Any null link leaves the list unchanged; the assertions below rely on this.
        if (activity.paymentOption?.ratesOption?.get(selectedIndex)?.rates == null) return

        val newRates = activity.paymentOption!!.ratesOption!![selectedIndex]!!.rates!!

        // Replace the adapter's rates with the ones of the selected option
        val adapter = activity.rateOptionAdapter
        val items = adapter.items as ArrayList<Any>
        items.clear()
        items.addAll(newRates)
        adapter.notifyDataSetChanged()
    }

}
