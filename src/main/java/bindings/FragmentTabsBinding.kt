package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout

/** The binding of the passes tab (fragment_ticket_tabs): its tab strip and the pager under it. */
class FragmentTabsBinding(val root: View, val tabLayout: TabLayout, val viewPager: ViewPager) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentTabsBinding {
            val root = inflater.inflate(R.layout.fragment_ticket_tabs, container, false)
            return FragmentTabsBinding(root, root.findViewById(R.id.ticket_tabs), root.findViewById(R.id.ticket_pager))
        }
    }
}
