// Stands in for the Google Places SDK's Place (com.google.android.libraries.places:places), which
// no registry here serves: a chosen place with the fields the app asks for.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place(val id: String?, val name: String?, val address: String?, val latLng: LatLng?) {
    enum class Field { ID, NAME, ADDRESS, LAT_LNG }
}
