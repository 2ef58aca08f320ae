package app.viewbinding

import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** The views of the vehicles tabs (fragment_tabs): the pager, the bar's button, the tabs and the title. */
class FragmentTabsBinding(
    val root: ConstraintLayout,
    val viewPager: ViewPager,
    val button: ImageButton,
    val tabLayout: TabLayout,
    val titleTextView: TextView
)
