package app.parcel3

import android.view.View
import androidx.viewbinding.ViewBinding
import app.adapters.IrregularityViewHolder
import app.ui.helpers.FlipState
import app.ui.helpers.IntentKeys

/**
 * Shows one side and hides another. On a bike card ([owner] the card, [first] the side shown,
 * [second] the side hidden, [extra] the plate): kind 1 (the default) turns to the back (the bike
 * functions) and kind 0 back to the front; the side is remembered under the plate. On an
 * irregularity vehicle row (kind 2, [owner] the row) the details open or close.
 */
class ActiveBikeClickListener(
    val owner: Any,
    val first: Any?,
    val second: Any?,
    val extra: Any?,
    val kind: Int
) : View.OnClickListener {

    constructor(owner: Any, first: Any?, second: Any?, extra: Any?) : this(owner, first, second, extra, 1)

    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val row = owner as IrregularityViewHolder
                row.detailsLayout.visibility = if (row.detailsLayout.visibility != View.VISIBLE) View.VISIBLE else View.GONE
            }
            else -> {
                (first as ViewBinding).root.visibility = View.VISIBLE
                (second as ViewBinding).root.visibility = View.GONE
                IntentKeys.flipStates[extra as String?] = FlipState(kind == 1)
            }
        }
    }
}
