/*
 * Lists countries with flag, name and code, and exposes a Filter for narrowing them. Rows come
 * from filteredCountries, which getItemCount and onBindViewHolder both read, so the rows shown are
 * whatever that field holds. Each row's click goes to an ItemClickListener carrying the adapter,
 * the bound position and the Country.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemClickListener
import app.events.UiCallbackRouter
import com.squareup.picasso.Picasso
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import app.ui.binding.VehicleItemBinding

class CountryAdapter(
    val context: FlagActivity,
    val countries: ArrayList<Any>,
    val onClickListener: UiCallbackRouter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Assigns the reference, not a copy: until it is replaced, changes to countries show here too.
     */
    var filteredCountries: ArrayList<Any> = countries
    val countryFilter: CountryFilter = CountryFilter(this, 1)

    override fun getItemCount() = filteredCountries.size

    /**
     * Returns the same CountryFilter instance on every call.
     */
    override fun getFilter(): Filter {
        return countryFilter
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CountryViewHolder
        val item = filteredCountries[position] as Country
        val adapter = holder.adapter
        val binding = holder.binding
        // The previous image is cleared first; a null or empty flag skips loading and leaves it empty.
        Picasso.get().cancelRequest(binding.imgFlag)
        binding.imgFlag.setImageDrawable(null)
        item.flag?.let { url ->
            val imageView = binding.imgFlag
            if (url.isNotEmpty()) {
                // Exceptions thrown while starting the load are swallowed, leaving the flag blank.
                try {
                    Picasso.get().load(url).into(imageView)
                } catch (e: Exception) {
                    // Image loading failures are ignored
                }
            }
        }
        // For name "Brasil" and shortName "BR" the row reads "Brasil (BR)".
        binding.countryName.text = item.name + " (" + item.shortName + ")"
        binding.countryCode.text = item.countryCode.toString()

        // position is the bind-time position captured into the listener.
        binding.container.setOnClickListener(
            ItemClickListener(
                adapter,
                position,
                item,
                2
            )
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(2131558651, parent, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131362584
        // Unlike BuyRateAdapter, the root is cast to ConstraintLayout only after the flag image is
        // found. Three views are then required in order, and missingId names the first one absent.
        // The layout root fills two slots of VehicleItemBinding.
        val flagImage = ViewBindings.findChildViewById(view, 2131362584) as ImageView?
        if (flagImage != null) {
            val layout = view as ConstraintLayout
            missingId = 2131363386
            val firstTextView = ViewBindings.findChildViewById(view, 2131363386) as TextView?
            if (firstTextView != null) {
                missingId = 2131363539
                val secondTextView = ViewBindings.findChildViewById(view, 2131363539) as TextView?
                if (secondTextView != null) {
                    return CountryViewHolder(
                        this,
                        VehicleItemBinding(layout, flagImage, layout, firstTextView, secondTextView)
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
