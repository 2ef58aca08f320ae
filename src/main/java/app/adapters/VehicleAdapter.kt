/*
 * Shows vehicle types as a selectable list. Rows are inflated and their children looked up by
 * resource id, then bound with an icon chosen from the type code and active flag, plus green or
 * gray coloring. A tap goes through ItemClickListener kind 0, which calls selectVehicle so that
 * exactly one row is left active, and hands the type to the NewVehicleFragment.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ItemVehicleTypeBinding
import app.login.NewVehicleFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.VehicleType
import com.google.android.material.card.MaterialCardView
import android.widget.ImageView
import android.widget.TextView

class VehicleAdapter(val vehicles: ArrayList<VehicleType>, context: FragmentActivity, val onClickOpenDialog: NewVehicleFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = context
    /**
     * Each pair holds the drawable for an inactive row at index 0 and for an active row at index
     * 1; onBindViewHolder picks between them by the active flag.
     */
    val carIcons = intArrayOf(R.drawable.ic_car_inactive, R.drawable.ic_car_active)
    val motorcycleIcons = intArrayOf(R.drawable.ic_bike_inactive, R.drawable.ic_bike_active)
    val otherIcons = intArrayOf(R.drawable.ic_other_vehicles_inactive, R.drawable.ic_other_vehicles_active)

    override fun getItemCount(): Int {
        return vehicles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated by numeric resource id, and each required child is checked in turn;
        // missingId tracks the id being checked so that the error names the first absent view.
        val view = LayoutInflater.from(context).inflate(2131558668, parent, false)
        // id reported when a required child view is missing
        var missingId = 2131362264
        val cardView = ViewBindings.findChildViewById(view, 2131362264) as MaterialCardView?
        if (cardView != null) {
            missingId = 2131362649
            val firstImage = ViewBindings.findChildViewById(view, 2131362649) as ImageView?
            if (firstImage != null) {
                missingId = 2131362678
                val secondImage = ViewBindings.findChildViewById(view, 2131362678) as ImageView?
                if (secondImage != null) {
                    missingId = 2131362757
                    if (ViewBindings.findChildViewById(view, 2131362757) as ConstraintLayout? != null) {
                        // The inflated root itself must be a ConstraintLayout, because the binding
                        // takes it as its root.
                        val layout = view as ConstraintLayout
                        missingId = 2131363541
                        val nameView = ViewBindings.findChildViewById(view, 2131363541) as TextView?
                        if (nameView != null) {
                            return VehicleViewHolder(this, ItemVehicleTypeBinding(layout, cardView, firstImage, secondImage, nameView))
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the id into a readable name
        // for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        // Only VehicleViewHolder is created by this adapter, so the cast holds.
        val holder = h as VehicleViewHolder
        val currentItem = vehicles[position]
        val mark = holder.mark
        val name = holder.name
        val car = holder.car
        val self = holder.adapter

        // Types other than C, M and D set no drawable, so a recycled holder keeps the previous
        // row's icon.
        when (currentItem.type) {
            "C" -> car.setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(holder.itemView.context,
                    if (currentItem.active == true) self.carIcons[1] else self.carIcons[0]))
            "M" -> car.setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(holder.itemView.context,
                    if (currentItem.active == true) self.motorcycleIcons[1] else self.motorcycleIcons[0]))
            "D" -> car.setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(holder.itemView.context,
                    if (currentItem.active == true) self.otherIcons[1] else self.otherIcons[0]))
        }

        // Active rows get green for both the mark and the name; inactive rows get a white mark and
        // a gray name.
        if (currentItem.active == true) {
            mark.setBackgroundColor(holder.itemView.resources.getColor(R.color.green))
            name.setTextColor(holder.itemView.resources.getColor(R.color.green))
        } else {
            mark.setBackgroundColor(holder.itemView.resources.getColor(R.color.white))
            name.setTextColor(holder.itemView.resources.getColor(R.color.gray))
        }
        name.text = currentItem.name

        // The position is captured at bind time; the notifications from selectVehicle rebind the
        // affected rows and so refresh it.
        holder.newVehicleCard.setOnClickListener(ItemClickListener(self, position, currentItem, 0))
    }

    /**
     * Example: row 2 is active and row 4 is tapped, so all flags are cleared, row 4 is set, and
     * rows 2 and 4 are refreshed. When no row was active, indexOfFirst gives -1 and only the
     * tapped row is notified. The position must lie within vehicles, or indexing throws.
     */
    fun selectVehicle(position: Int){
        var oldPosition = vehicles.indexOfFirst { it.active == true }

        vehicles.forEach { it.active = false }
        vehicles[position].active = true

        if (oldPosition != -1)
            notifyItemChanged(oldPosition)

        notifyItemChanged(position)
    }
}
