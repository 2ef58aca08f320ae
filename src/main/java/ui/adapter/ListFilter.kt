/*
 * Runs text search for two list adapters: performFiltering builds a result list, which
 * android.widget.Filter runs off the UI thread, and publishResults hands it to the adapter and
 * calls notifyDataSetChanged. Mode 0 matches stations by name, address or stationId; any other
 * mode matches countries by name, countryCode or shortName.
 */
package ui.adapter

import android.support.v4.media.session.AppOutlines
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.Country
import java.util.Locale

/** Filters the stations of a [StationAdapter] when [mode] is 0, the countries of a [CountryAdapter] otherwise. */
class ListFilter(
  val adapter: RecyclerView.Adapter<*>,
  val mode: Int
): Filter() {

  override fun performFiltering(s: CharSequence?): FilterResults {
    when (mode) {
      0 -> {
        (adapter as StationAdapter).let { adpt ->
          var result = adpt.items
          // A null or blank query becomes empty, which leaves result as adpt.items, the full
          // unfiltered list.
          val query = s?.toString()?.trim()?.lowercase(Locale.ROOT) ?: ""
          if (query.isNotEmpty()) {
            result = ArrayList<CytaDor>().apply {
              result.forEach { station ->
                val title = station.name?.let { AppOutlines.stripAccents(it) }?.lowercase(Locale.ROOT) ?: ""
                val address = station.address?.let { AppOutlines.stripAccents(it) }?.lowercase(Locale.ROOT) ?: ""
                val id = station.stationId.toString()
                // A station matches on a substring of any field: query "12" keeps a station whose
                // stationId is 312.
                if (title.contains(query) || address.contains(query) || id.contains(query))
                  add(station)
              }
            }
          }
          return FilterResults().apply {
            values = result
            count = result.size
          }
        }
      }
      else -> {
        return Filter.FilterResults().apply {
          var countries = ArrayList<Country>()
          // When s is null no country is added and the result is an empty list; an empty query
          // matches every country, since indexOf("") is 0.
          s?.let {
            val query = it.toString().trim().lowercase(Locale.ROOT)
            (adapter as CountryAdapter).let { adpt ->
              countries = ArrayList<Country>().apply {
                (adpt.countries as ArrayList<Country>).forEach { country ->
                  val name = country.name?.let { AppOutlines.stripAccents(it) }!!.lowercase(Locale.ROOT)
                  if (name.indexOf(query) > -1 ||
                    country.countryCode?.let { AppOutlines.stripAccents(it) }?.lowercase(Locale.ROOT)?.indexOf(query)!! > -1 ||
                    country.shortName.toString().lowercase(Locale.ROOT).indexOf(query) > -1)
                    add(country)
                }
              }
            }
          }
          values = countries
          count = countries.size
        }
      }
    }
  }

  override fun publishResults(ignore: CharSequence?, result: Filter.FilterResults?) {
    when (mode) {
      0 -> {
        val adpt = adapter as StationAdapter
        // Replaces the old contents; a missing or non-list result leaves the list empty.
        adpt.filteredItems.clear()
        if (result?.values is List<*>)
          adpt.filteredItems.addAll(result?.values as List<CytaDor>)
        adpt.notifyDataSetChanged()
      }
      else -> (adapter as CountryAdapter).apply {
          // Assigns the list built in performFiltering as it is, without copying it.
          filteredCountries = result!!.values as ArrayList<Any>
          notifyDataSetChanged()
      }
    }
  }
}
