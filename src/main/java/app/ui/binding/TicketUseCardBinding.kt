package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton

/** The binding of a bought ticket card on the map (item_ticket_use_card): its title, its text and the button to use it now. */
class TicketUseCardBinding(
    override val root: LinearLayout,
    @JvmField val txtTituloTicket: TextView,
    @JvmField val txtUsarAgoraTicket: TextView,
    @JvmField val toActiveBike: MaterialButton
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TicketUseCardBinding {
            val root = inflater.inflate(R.layout.item_ticket_use_card, parent, attachToParent) as LinearLayout
            return TicketUseCardBinding(
                root,
                root.findViewById(R.id.ticket_use_title),
                root.findViewById(R.id.ticket_use_text),
                root.findViewById(R.id.ticket_use_button)
            )
        }
    }
}
