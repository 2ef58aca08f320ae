package app.parcel3

import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActiveBikeBackBinding
import app.ui.helpers.FlipState
import app.ui.helpers.IntentKeys

/**
 * Flips an active trip card: [show] comes up, [hide] goes, and the side is remembered under the
 * bike's [plate] so a rebuilt page shows it again.
 */
class ActiveBikeToggleListener(
    val card: CardItemContext,
    val show: ViewBinding,
    val hide: ViewBinding,
    val plate: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        show.root.visibility = View.VISIBLE
        hide.root.visibility = View.GONE
        IntentKeys.flipStates[plate] = FlipState(show is ActiveBikeBackBinding)
    }
}
