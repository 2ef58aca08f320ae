package app.map

import android.content.Intent
import android.view.View
import app.ui.helpers.AnalyticsTracker
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.renvavex.RenvavexActivity
import br.com.renvavex.plataformamobc.ui.activities.profile.ProfileActivity

/**
 * One listener class serves several buttons, selected by action: 0 buy credits, 1 recentre the
 * camera, 2 walking route, 3 directions, 4 profile, 5 Renvavex, and any other value opens the
 * bike station screen.
 */
class MapClickListener(
    val fragment: MapFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> { // Buy credits click listener
                // The click opens the screen only when recharge (buying credits) is on. A null or false value
                // ignores it.
                if (fragment.preferences.configuration.hasRecharge == true) {
                    fragment.startActivityWithTransition(BuyCreditsActivity::class.java)
                }
            }

            1 -> { // Move the camera back to the last known location
                // Both camera moves need googleMap and lastLatLng. Without a last location, the
                // click only clears isMapReady.
                fragment.googleMap?.let { map ->
                    fragment.lastLatLng?.let { latLng ->
                        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, fragment.zoomLevel))
                    }
                }
                // isMapReady is set to false on every click, whether or not the camera moves.
                fragment.isMapReady = false

                fragment.googleMap?.let { map ->
                    fragment.lastLatLng?.let { latLng ->
                        MapMarkerHelper.moveCamera(map, latLng, fragment.zoomLevel)
                    }
                }
            }

            2 -> { // Walking path button click listener
                fragment.openNavigation(AnalyticsTracker.TRAVEL_MODE_WALKING)
            }

            3 -> {
                fragment.requestDirections()
            }

            4 -> { // Open profile
                fragment.startActivityWithTransition(ProfileActivity::class.java)
            }

            5 -> { // Open the Renvavex screen
                fragment.startActivityWithTransition(RenvavexActivity::class.java)
            }

            else -> { // Open the bike station screen for a result
                val intent = Intent(fragment.requireContext(), CytaDorActivity::class.java)
                // The picked station comes back with stationRequestCode (the map turns to its card).
                // The fade transition is applied after the activity starts.
                fragment.startActivityForResult(intent, fragment.stationRequestCode)
                fragment.activity?.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }
        }
    }
}
