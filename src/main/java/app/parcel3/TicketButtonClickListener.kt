package app.parcel3

import android.view.View
import app.model.enums.CarAction
import br.com.renvavex.plataformamobc.data.models.Ticket

/** A ticket card's button: [kind] 0 buys a subscription, any other uses the bought ticket now (its QR code). */
class TicketButtonClickListener(val card: CardItemContext, val ticket: Ticket, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val action = if (kind == 0) CarAction.BUY_PASS else CarAction.QR_CODE
        card.buttonCallback.onVehicleModeSelected(ticket, action)
    }
}
