package steps

import android.view.View

/** Runs when a step's number has faded out: the number leaves the layout and the completed check fades in. */
class StepAnimationEndAction(val kind: Int, val pendingView: View, val completedView: View) : Runnable {
    override fun run() {
        pendingView.visibility = View.GONE
        completedView.animate().alpha(1f).setDuration(300).start()
    }
}
