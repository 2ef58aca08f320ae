/*
 * Reacts to LiveData emissions for the map fragment. Action 0 ignores the value and rebuilds the
 * view pager and ticket list. Any other action stores the emitted vehicle or ticket on the
 * fragment and turns the pager to its card.
 */
package app.map

import androidx.lifecycle.Observer
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle

class LiveDataObserver(
    val fragment: MapFragment,
    val action: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (action) {
            0 -> {
                fragment.setupViewPager()
                fragment.updateTicketList()
            }

            else -> { // Store the ticket or vehicle and select its page
                if (value is Vehicle) {
                    fragment.lastVehicle = value
                } else {
                    // Any value that is not a Vehicle is treated as a Ticket.
                    fragment.ticket = value as Ticket
                }

                // A failed lookup or a null binding is swallowed, and selectedIndex is written
                // only after the pager moves, so both stay in step.
                try {
                    val selectedIndex = fragment.mapHelper.findItemIndex(value)
                    fragment.binding!!.viewPager.setCurrentItem(selectedIndex)
                    fragment.selectedIndex = selectedIndex
                } catch (e: Exception) {
                }
            }
        }
    }
}
