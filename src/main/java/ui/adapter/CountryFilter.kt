package ui.adapter

import android.widget.Filter
import br.com.renvavex.plataformamobc.data.models.Country

/**
 * The flag list's search: keeps the countries whose name or short name contains the typed text
 * (ignoring case); an empty text shows them all.
 */
class CountryFilter(val adapter: CountryAdapter, val kind: Int) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val text = constraint?.toString()?.trim().orEmpty()
        val matches: ArrayList<Any> = if (text.isEmpty()) {
            adapter.countries
        } else {
            ArrayList(adapter.countries.filter {
                val country = it as Country
                country.name?.contains(text, true) == true || country.shortName?.contains(text, true) == true
            })
        }
        return FilterResults().apply {
            values = matches
            count = matches.size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.filteredCountries = (results?.values as ArrayList<Any>?) ?: adapter.countries
        adapter.notifyDataSetChanged()
    }
}
