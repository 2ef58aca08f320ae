package databinding

import android.view.View
import android.widget.ImageButton
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The ZAE rate list: the empty-list layout, back button, the rates and the renew switch. */
class FragmentTabsBinding(
    override val root: ConstraintLayout, @JvmField val emptyView: View, @JvmField val primaryView: ImageButton,
    @JvmField val secondaryView: RecyclerView, @JvmField val tertiaryView: Switch
) : ViewBinding
