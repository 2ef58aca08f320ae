package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The problem types screen (ProblemsActivity): its close and back buttons (rootLayout, imageView),
 * the problems list (rvList), the title and the description (recyclerView, as the screen names it).
 */
class ProblemsListBinding(
    override val root: ConstraintLayout,
    @JvmField val rootLayout: View,
    @JvmField val imageView: View,
    @JvmField val rvList: RecyclerView,
    @JvmField val titleView: TextView,
    @JvmField val recyclerView: TextView
) : ViewBinding
