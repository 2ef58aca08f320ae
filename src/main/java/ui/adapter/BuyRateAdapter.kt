/*
 * Draws one of two row kinds, fixed for the whole adapter by the constructor's viewType. With 0,
 * items are Project entries shown as city rows; with any other value, items are Rate entries shown
 * as pass cards. onCreateViewHolder and onBindViewHolder both branch on that field and cast holder
 * and item to match, so an entry of the wrong class fails with ClassCastException when it is
 * bound.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScreenBinding
import app.events.DispatchingClickListener
import app.presenter.ActionClickListener
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import app.ui.binding.CardBinding

class BuyRateAdapter(val items: ArrayList<Any>, val context: ConfirmNewBuyBikesActivity, val onClickListener: ConfirmNewBuyBikesActivity, val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Either branch returns items.size, so the count does not depend on viewType.
     */
    override fun getItemCount(): Int {

        return when(viewType){
             0 -> items.size
            else -> items.size
        }

    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when(viewType){
            0 -> {
                val holderCity = holder as CityViewHolder
                val item = items[position] as Project
                holderCity.cityName.text = item.name
                // position is captured when the row is bound and stays as it was until
                // RecyclerView rebinds the row.
                holderCity.cityLayout.setOnClickListener(
                    ActionClickListener(
                        this,
                        position,
                        item,
                        17
                    )
                )
            }
            else ->{
                val holderPass = holder as BuyRatePassViewHolder
                val item = items[position] as Rate
                holderPass.cadText.text = item.price
                holderPass.dateExpires.text = item.description
                holderPass.ticketTitle.text = item.title

                // The image is hidden on every bind, so a recycled pass holder never shows it.
                holderPass.ticketImage.visibility = View.GONE


                // Unlike city rows, this listener receives the holder and its parentAdapter
                // instead of a position.
                holderPass.passCard.setOnClickListener(
                    DispatchingClickListener(
                        holderPass.parentAdapter,
                        holderPass,
                        item,
                        8
                    )
                )
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType parameter is ignored and the adapter's own field picks the layout;
        // getItemViewType is not overridden, so every row is of one kind.
        return when(this.viewType){

            0 -> {
                val view = LayoutInflater.from(context).inflate(2131558650, parent, false)
                val layout = view as ConstraintLayout
                // Id of the view being looked up, reported if it is missing
                var missingId = 2131362718
                // The four child views are looked up in order, each only after the previous one is
                // found. missingId is advanced before each lookup, so if the first succeeds and
                // the second returns null, the exception names the second id. Only the city text
                // view is kept.
                if ((ViewBindings.findChildViewById(view, 2131362718) as ImageView?) != null) {
                    missingId = 2131363540
                    val cityText = ViewBindings.findChildViewById(view, 2131363540) as TextView?
                    if (cityText != null) {
                        missingId = 2131363571
                        if ((ViewBindings.findChildViewById(view, 2131363571) as TextView?) != null) {
                            missingId = 2131363635
                            if ((ViewBindings.findChildViewById(view, 2131363635) as TextView?) != null) {
                                return CityViewHolder(
                                    this,
                                    CardBinding(layout, layout, cityText)
                                )
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else ->{
                return BuyRatePassViewHolder(
                    this,
                    ScreenBinding.inflateCardLayout(LayoutInflater.from(context), parent)
                )
            }
        }

    }

}
