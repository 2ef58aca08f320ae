package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.R
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** The views of the messages tabs (fragment_messages): the pager and its tabs. */
class MessagesTabsBinding(
    val root: ConstraintLayout,
    val viewPager: ViewPager,
    val tabLayout: TabLayout
) {
    // The tabs screen reads the pager and its tabs under these names.
    val pager: ViewPager get() = viewPager
    val tabs: TabLayout get() = tabLayout

    companion object {
        /** Inflates fragment_messages and binds its pager and tabs. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): MessagesTabsBinding {
            val view = inflater.inflate(R.layout.fragment_messages, parent, attach) as ConstraintLayout
            return MessagesTabsBinding(view, view.findViewById(R.id.view_pager), view.findViewById(R.id.tab_layout))
        }
    }
}
