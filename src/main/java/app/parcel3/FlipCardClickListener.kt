/*
 * Toggles a car card between its screen view and its front binding on click, animating whichever
 * view becomes visible. It stores the face shown per tag in IntentKeys.animationStates.
 */
package app.parcel3

import android.view.View
import app.binding.ScreenBinding
import app.ui.binding.ActiveCarFrontBinding
import app.ui.helpers.AnimationState
import app.ui.helpers.IntentKeys

class FlipCardClickListener(
    private val card: CarView,
    private val binding: ScreenBinding,
    private val backBinding: ActiveCarFrontBinding,
    private val tag: String?,
    private val direction: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (direction) {
            // Direction 0 shows binding.rootView and hides backBinding.root; any other direction
            // shows backBinding.root and hides binding.rootView, with its own animation and showingBack flag.
            0 -> {
                val anim = card.slideOut
                val front = binding.rootView
                val back = backBinding.root
                // A null tag keys the state under an empty string, shared by all untagged cards.
                val k = tag ?: ""
                // setAnimation only attaches the animation; anim.start() below runs it after both
                // visibilities are set.
                front.setAnimation(anim)
                front.visibility = View.VISIBLE
                back.visibility = View.GONE
                anim.start()
                IntentKeys.animationStates[k] = AnimationState().also { it.showingBack = true }
            }
            else -> {
                val anim2 = card.slideIn
                val front2 = binding.rootView
                val back2 = backBinding.root
                val k2 = tag ?: ""
                // In this branch the animated and shown view is backBinding.root.
                back2.setAnimation(anim2)
                back2.visibility = View.VISIBLE
                front2.visibility = View.GONE
                anim2.start()
                // Records showingBack false for the tag, replacing any earlier state.
                IntentKeys.animationStates[k2] = AnimationState().also { it.showingBack = false }
            }
        }
    }
}
