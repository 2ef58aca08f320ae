package places

import android.util.Log
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

/** The map purchase screen's place search box: logs the chosen place or the search error. */
class PlaceSelectionHandler : PlaceSelectionListener {
    override fun onPlaceSelected(place: Place) {
        Log.i("Plataforma", "Place: " + place.name + ", " + place.id)
    }

    override fun onError(status: Status) {
        Log.i("Plataforma", "An error occurred: $status")
    }
}
