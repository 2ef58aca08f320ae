package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R

/**
 * The binding of the bike pass screen (activity_sub_tab_ticket): the top panel, one card per pass
 * state (blocked, available, on a trip, reserved), the empty state, the stations list and the
 * loading overlay.
 */
class TicketScreenBinding(val rootLayout: View) : ViewBinding {
    override val root: View get() = rootLayout

    val scrollView: View = rootLayout.findViewById(R.id.ticket_scroll)
    val contentLayout: View = rootLayout.findViewById(R.id.ticket_empty_layout)
    val recyclerView: RecyclerView = rootLayout.findViewById(R.id.ticket_stations_list)
    val primaryButton: View = rootLayout.findViewById(R.id.ticket_buy_button)
    val panelBinding = TicketCardBinding(rootLayout.findViewById(R.id.ticket_panel))
    val contentBinding = TicketCardBinding(rootLayout.findViewById(R.id.ticket_card_blocked))
    val headerBinding = TicketCardBinding(rootLayout.findViewById(R.id.ticket_card_available))
    val scanPanelBinding = TicketCardBinding(rootLayout.findViewById(R.id.ticket_card_trip))
    val listBinding = TicketCardBinding(rootLayout.findViewById(R.id.ticket_card_reserved))
    val loadingBinding: LoadingBinding = LoadingBinding.bind(rootLayout.findViewById(R.id.ticket_loading))

    /** One card or panel of the screen; each layout holds the views its state shows. */
    class TicketCardBinding(val cardLayout: View) {
        val titleText: TextView by lazy { cardLayout.findViewById<TextView>(R.id.ticket_title) }
        val descriptionText: TextView by lazy { cardLayout.findViewById<TextView>(R.id.ticket_description) }
        val positionText: TextView by lazy { cardLayout.findViewById<TextView>(R.id.ticket_position) }
        val bikeText: TextView by lazy { cardLayout.findViewById<TextView>(R.id.ticket_bike) }
        val stationText: TextView by lazy { cardLayout.findViewById<TextView>(R.id.ticket_station) }
        val expiresText: TextView by lazy { cardLayout.findViewById<TextView>(R.id.ticket_expires) }
        val renewLabel: TextView by lazy { cardLayout.findViewById<TextView>(R.id.ticket_renew_label) }
        val renewSwitch: CompoundButton by lazy { cardLayout.findViewById<CompoundButton>(R.id.ticket_renew_switch) }
        // The card's root is its background.
        val cardBackground: View get() = cardLayout
        val chronometer: Chronometer by lazy { cardLayout.findViewById<Chronometer>(R.id.ticket_chronometer) }
        val reserveButton: View by lazy { cardLayout.findViewById<View>(R.id.btn_view2) }
        val unlockButton: View by lazy { cardLayout.findViewById<View>(R.id.btn_next2) }
        val cancelButton: View by lazy { cardLayout.findViewById<View>(R.id.btn_cancel3) }
        val mapButton: View by lazy { cardLayout.findViewById<View>(R.id.btn_mapa2) }
        val problemButton: View by lazy { cardLayout.findViewById<View>(R.id.btn_return_bike2) }
        val actionButton: View by lazy { cardLayout.findViewById<View>(R.id.ticket_action_button) }
        val backButton: View by lazy { cardLayout.findViewById<View>(R.id.ticket_back_button) }
        val ivTopBackground: ImageView by lazy { cardLayout.findViewById<ImageView>(R.id.ticket_top_background) }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TicketScreenBinding =
            TicketScreenBinding(inflater.inflate(R.layout.activity_sub_tab_ticket, null, false))
    }
}
