package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of fragment_history (the usage history list) that HistoryFragment looks up. */
class FragmentHistoryBinding(
    val rootLayout: ConstraintLayout,
    val emptyLayout: ConstraintLayout,
    val loading: LoadingBinding,
    val recyclerView: RecyclerView,
    val footerText: TextView
) {
    val root: View get() = rootLayout

    // The names CytaDorHistoryFragment reads them under.
    val topBarLinearLayout: ConstraintLayout get() = emptyLayout
    val appBar: LoadingBinding get() = loading
    val historyList: RecyclerView get() = recyclerView
    val warningText: TextView get() = footerText
}
