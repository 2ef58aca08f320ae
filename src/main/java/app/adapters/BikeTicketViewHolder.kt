package app.adapters

import android.widget.Chronometer
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RowViewTicketBinding
import com.google.android.material.button.MaterialButton
import databinding.TicketInfoBinding

/** A bike ticket row of the tickets list; it keeps its adapter so the row's listeners can reach the screen. */
class BikeTicketViewHolder(val adapter: MixedListAdapter, binding: RowViewTicketBinding) : RecyclerView.ViewHolder(binding.root) {
    val statusBinding: TicketInfoBinding = binding.statusBinding
    val reserveButton: MaterialButton = binding.reserveButton
    val returnButton: MaterialButton = binding.returnButton
    val renewSwitch: SwitchCompat = binding.renewSwitch
    val titleTicket: TextView = binding.titleTicket
    val expireDate: TextView = binding.expireDate
    val type: TextView = binding.type
    val timerView: Chronometer = binding.statusBinding.chronometer
}
