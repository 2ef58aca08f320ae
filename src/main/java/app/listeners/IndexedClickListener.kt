package app.listeners

import android.view.View
import app.parcel3.StationViewState

/** A tap on a station card's body (kind 29, a kids station card): the map selects that station's card. */
class IndexedClickListener(val kind: Int, val owner: Any, val item: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = (owner as StationViewState).mapsFragment
        fragment.onStationSelected(fragment.mapHelper.findItemIndex(item))
    }
}
