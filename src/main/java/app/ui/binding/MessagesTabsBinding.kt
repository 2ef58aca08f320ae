package app.ui.binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** The views of the messages tabs (fragment_messages): the pager and its tabs. */
class MessagesTabsBinding(
    val root: ConstraintLayout,
    val viewPager: ViewPager,
    val tabLayout: TabLayout
)
