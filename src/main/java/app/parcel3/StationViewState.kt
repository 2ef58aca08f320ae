/*
 * Bundles the inflater, item, pager, callback, map fragment and preference store that a station
 * card needs, all set once by the constructor, along with an animation, a bottom sheet binding and
 * a card binding that callers fill in later. equals, hashCode and toString are built from those
 * same six constructor values, so two states with the same inputs compare equal whatever their
 * animation or bindings hold.
 */
package app.parcel3

import android.view.LayoutInflater
import android.view.animation.Animation
import androidx.viewpager.widget.ViewPager
import app.json.types.PreferenceStore
import app.map.MapFragment
import app.ui.binding.BikeCardBinding
import ui.ButtonCallback

class StationViewState {
    lateinit var inflater: LayoutInflater
    lateinit var item: Any
    lateinit var viewGroup: ViewPager
    lateinit var buttonCallback: ButtonCallback
    lateinit var mapsFragment: MapFragment
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * These two fields are lateinit and the constructor does not set them, so reading animation or
     * bottomSheet before a caller assigns them throws UninitializedPropertyAccessException.
     */
    lateinit var animation: Animation
    lateinit var bottomSheet: BikeCardBinding
    /** The kids station card this state was built for. */
    var binding: app.ui.binding.LayoutStationKidsCardBinding? = null

    /** What a kids station card of the map is built from. */
    constructor(inflater: LayoutInflater, item: Any, viewGroup: ViewPager, buttonCallback: ButtonCallback, mapsFragment: MapFragment, appPreferenceHelper: PreferenceStore) {
        this.inflater = inflater
        this.item = item
        this.viewGroup = viewGroup
        this.buttonCallback = buttonCallback
        this.mapsFragment = mapsFragment
        this.appPreferenceHelper = appPreferenceHelper
    }

    // animation and bottomSheet take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StationViewState) return false
        return inflater == other.inflater && item == other.item && viewGroup == other.viewGroup
                && buttonCallback == other.buttonCallback && mapsFragment == other.mapsFragment
                && appPreferenceHelper == other.appPreferenceHelper
    }

    /**
     * Mixes the same six fields as equals with a multiply-by-31 step, so states that equals
     * accepts hash alike.
     */
    override fun hashCode(): Int {
        var result = inflater.hashCode()
        result = result * 31 + item.hashCode()
        result = result * 31 + viewGroup.hashCode()
        result = result * 31 + buttonCallback.hashCode()
        result = result * 31 + mapsFragment.hashCode()
        result = result * 31 + appPreferenceHelper.hashCode()
        return result
    }

    override fun toString(): String =
            "StationEletricaNewView(inflater=" + inflater + ", item=" + item + ", viewGroup=" + viewGroup +
                    ", buttonCallback=" + buttonCallback + ", mapsFragment=" + mapsFragment +
                    ", appPreferenceHelper=" + appPreferenceHelper + ")"
}
