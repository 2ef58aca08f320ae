// Stands in for the Google Places SDK's Autocomplete (com.google.android.libraries.places:places),
// which no registry here serves: the search screen's intent carries the asked fields and country,
// and its result carries the chosen place as extras.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    const val ACTION = "com.google.android.libraries.places.AUTOCOMPLETE"

    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        private var country: String? = null

        fun setCountry(country: String?): IntentBuilder {
            this.country = country
            return this
        }

        fun build(context: Context): Intent = Intent(ACTION)
            .setPackage(context.packageName)
            .putExtra("mode", mode.name)
            .putExtra("fields", fields.map { it.name }.toTypedArray())
            .putExtra("country", country)
    }

    /** The place a search result intent carries. */
    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place {
        val latLng = if (intent.hasExtra("lat") && intent.hasExtra("lng"))
            LatLng(intent.getDoubleExtra("lat", 0.0), intent.getDoubleExtra("lng", 0.0)) else null
        return Place(intent.getStringExtra("id"), intent.getStringExtra("name"), intent.getStringExtra("address"), latLng)
    }
}
