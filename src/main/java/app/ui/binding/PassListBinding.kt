package app.ui.binding

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The pass plans screen (IxmeVexActivity): the plans list, its empty state, the toolbar and the description. */
class PassListBinding(
    override val root: ConstraintLayout,
    @JvmField val primaryView: RecyclerView,
    @JvmField val emptyView: ConstraintLayout,
    @JvmField val secondaryView: Toolbar,
    @JvmField val tertiaryView: TextView
) : ViewBinding
