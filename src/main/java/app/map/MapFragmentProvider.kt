/*
 * Supplies objects to the map fragment on demand. Action 0 looks up the child SupportMapFragment
 * by a fixed resource id. Any other action builds a card pager adapter wired to the fragment's
 * activity, preferences and button callback, starting with an empty item list.
 */
package app.map

import com.google.android.gms.maps.SupportMapFragment
import ui.adapter.CardPagerAdapter

class MapFragmentProvider(
    val fragment: MapFragment,
    val action: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (action) {
            0 -> { // Map fragment find by ID
                // The non-null cast throws if no child fragment has that id.
                fragment.childFragmentManager.findFragmentById(2131362798) as SupportMapFragment
            }

            else -> { // Card adapter creation
                CardPagerAdapter().apply {
                    activity = fragment.requireActivity()
                    mapsFragment = fragment
                    appPreferenceHelper = fragment.preferences
                    buttonCallback = fragment
                    items = ArrayList()
                }
            }
        }
    }
}
