package databinding

import android.view.View
import android.widget.Chronometer
import androidx.viewbinding.ViewBinding
import br.com.renvavex.plataformamobc.R

/** The status part of a ticket row (inside row_view_ticket): its container and the trip or reservation timer. */
class TicketInfoBinding(
    override val root: View,
    @JvmField val container: View,
    @JvmField val chronometer: Chronometer
) : ViewBinding {
    companion object {
        /** Binds the status part whose root is [view]; the timer must be inside it. */
        @JvmStatic
        fun bind(view: View): TicketInfoBinding =
            TicketInfoBinding(view, view, view.findViewById(R.id.ticket_chronometer))
    }
}
