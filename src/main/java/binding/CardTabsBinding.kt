package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

/** The views of the card tabs (fragment_card_tabs) as TabsFragment names them: the tab strip, the pager and the add-balance button. */
class CardTabsBinding private constructor(val rootLayout: View) {
    val tabLayout: TabLayout = rootLayout.findViewById(R.id.tl_card_tabs)
    val viewPager: ViewPager = rootLayout.findViewById(R.id.vp_card_tabs)
    val actionButton: MaterialButton = rootLayout.findViewById(R.id.bt_card_tabs_add_balance)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): CardTabsBinding =
            CardTabsBinding(inflater.inflate(R.layout.fragment_card_tabs, container, false))
    }
}
