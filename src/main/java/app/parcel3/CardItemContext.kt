package app.parcel3

import android.view.LayoutInflater
import androidx.viewpager.widget.ViewPager
import app.json.types.PreferenceStore
import app.map.MapFragment
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import ui.ButtonCallback

/**
 * What one ticket or bike card of the map is built from: the inflater, the card's item, the pager
 * it goes in, the callback its buttons tell, the map screen and the stored preferences.
 */
class CardItemContext(
    val inflater: LayoutInflater,
    val item: Any,
    val viewPager: ViewPager,
    val buttonCallback: ButtonCallback,
    val fragment: MapFragment,
    val appPreferenceHelper: PreferenceStore
) {
    /** The stored screen texts the card takes its labels from. */
    val screenLanguages: List<ScreenLanguages>? get() = appPreferenceHelper.screenLanguages
}
