package listeners

import androidx.viewpager2.widget.ViewPager2
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity

/** The bikes pager of the choose-bike screen: the page shown is the dock picked, and the action button follows its status. */
class StationPageChangeListener(val activity: ChooseBikeActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.position = activity.stations.getOrNull(position)
        ChooseBikeActivity.updateActionButton(activity)
    }
}
