/*
 * Swaps which of two card panels is visible when clicked and records the resulting face per tag in
 * IntentKeys.animationStates. Direction 0 shows the header's back panel with slideOut and records
 * showingBack true. Any other direction shows the body's active panel with slideIn and records
 * false.
 */
package app.parcel3

import android.view.View
import app.ui.binding.DetailBinding
import app.ui.helpers.AnimationState
import app.ui.helpers.IntentKeys

class FlipAnimationClickListener(
    private val card: CarView,
    private val binding: DetailBinding,
    private val tag: String?,
    private val direction: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (direction) {
            0 -> {
                val anim = card.slideOut
                val front = binding.header.relativeActiveBack
                val back = binding.body.relativeActive
                // A null tag is stored under an empty key, so every untagged card shares one state
                // entry.
                val k = tag ?: ""
                front.setAnimation(anim)
                front.visibility = View.VISIBLE
                back.visibility = View.GONE
                anim.start()
                // A fresh AnimationState replaces any earlier one for this key rather than
                // changing it.
                IntentKeys.animationStates[k] = AnimationState().also { it.showingBack = true }
            }
            else -> {
                val anim2 = card.slideIn
                val front2 = binding.body.relativeActive
                val back2 = binding.header.relativeActiveBack
                val k2 = tag ?: ""
                front2.setAnimation(anim2)
                front2.visibility = View.VISIBLE
                back2.visibility = View.GONE
                anim2.start()
                IntentKeys.animationStates[k2] = AnimationState().also { it.showingBack = false }
            }
        }
    }
}
