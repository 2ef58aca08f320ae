package app.parcel3

import android.view.LayoutInflater
import android.view.animation.Animation
import androidx.viewpager.widget.ViewPager
import app.json.types.AppPreferenceHelper
import app.map.MapFragment
import app.ui.binding.LayoutStationElectricalCardBinding
import ui.ButtonCallback

/**
 * data class used for passing parameters to a station view within a ViewPager.
 *
 * @property [inflater] the object used to inflate the View.
 * @property [item] data for the represented View.
 * @property [viewGroup] the pager holding the View.
 * @property [buttonCallback] the object used for callback events.
 * @property [mapsFragment] the maps fragment.
 * @property [appPreferenceHelper] used for linking to stored preferences.
 *
 */
data class StationEletricaView(
    var inflater: LayoutInflater,
    var item: Any,
    var viewGroup: ViewPager,
    var buttonCallback: ButtonCallback,
    var mapsFragment: MapFragment,
    var appPreferenceHelper: AppPreferenceHelper
) {
    /**
     * Declared in the body, so animation and checkBinding are left out of equals, hashCode, copy
     * and componentN.
     */
    var animation: Animation? = null
    /**
     * Stays null until a binding is assigned, and StationClickListener dereferences it with !!.
     */
    var checkBinding: LayoutStationElectricalCardBinding? = null

    /**
     * Lists only constructor properties.
     */
    override fun toString(): String {
        return "StationEletricaView(inflater=$inflater, item=$item, viewGroup=$viewGroup, buttonCallback=$buttonCallback, mapsFragment=$mapsFragment, appPreferenceHelper=$appPreferenceHelper)"
    }
}
