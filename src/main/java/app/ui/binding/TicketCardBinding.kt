package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton

/** The binding of a subscription or single ticket card on the map (item_ticket_card): the ticket text, its buy button and the calendar icon. */
class TicketCardBinding(
    override val root: LinearLayout,
    @JvmField val ticketTile: TextView,
    @JvmField val btnComprarTicket: MaterialButton,
    @JvmField val calendar: ImageView
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TicketCardBinding {
            val root = inflater.inflate(R.layout.item_ticket_card, parent, attachToParent) as LinearLayout
            return TicketCardBinding(
                root,
                root.findViewById(R.id.ticket_card_title),
                root.findViewById(R.id.ticket_card_buy_button),
                root.findViewById(R.id.ticket_card_calendar)
            )
        }
    }
}
