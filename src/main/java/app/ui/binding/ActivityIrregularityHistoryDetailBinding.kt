package app.ui.binding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The binding of one irregularity history entry's screen (activity_irregularity_history_detail). */
class ActivityIrregularityHistoryDetailBinding(
    override val root: LinearLayout,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val emptyLayout: ConstraintLayout,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding
