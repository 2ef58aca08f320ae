package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import databinding.TicketInfoBinding

/** The binding of a bike ticket row (row_view_ticket), in the order the ticket list looks its views up. */
class RowViewTicketBinding(
    override val root: ConstraintLayout,
    @JvmField val reserveButton: MaterialButton,
    @JvmField val returnButton: MaterialButton,
    @JvmField val statusBinding: TicketInfoBinding,
    @JvmField val cardView: MaterialCardView,
    @JvmField val renewSwitch: SwitchCompat,
    @JvmField val expireDate: TextView,
    @JvmField val type: TextView,
    @JvmField val titleTicket: TextView,
    @JvmField val line: View
) : ViewBinding
