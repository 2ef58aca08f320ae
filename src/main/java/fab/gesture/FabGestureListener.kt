package fab.gesture

/* library half (the press and release feedback of the clans FloatingActionButton and its label; the fab library does this work itself): kept out of compilation
import android.view.GestureDetector
import android.view.MotionEvent
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.R
import widget.FabTagHolder

// kind 0: double taps only; kind 1: receiver is a FloatingActionButton; kind 2: receiver is its label
class FabGestureListener(
    val receiver: Any,
    val kind: Int
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Press feedback reaches both the button and its label, whichever one received the touch. Kind
     * 0 gets none.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        when (kind) {
            1 -> {
                val btn = receiver as FloatingActionButton
                // The label tag is optional, so a button without one still runs its own press
                // handling.
                val label = btn.getTag(R.id.fab_label) as FabTagHolder?
                label?.onActionDown()
                btn.i()
            }

            2 -> {
                val lbl = receiver as FabTagHolder
                lbl.onActionDown()
                // A label whose fab is null only updates itself.
                val btn = lbl.fab
                btn?.i()
            }
        }

        return super.onDown(e)
    }

    /**
     * Release mirrors onDown. Every branch returns the default result.
     */
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        when (kind) {
            1 -> {
                val btn = receiver as FloatingActionButton
                val label = btn.getTag(R.id.fab_label) as FabTagHolder?
                label?.onActionUp()
                btn.j()
            }

            0 -> return super.onSingleTapUp(e)
            2 -> {
                val lbl = receiver as FabTagHolder
                lbl.onActionUp()
                val btn = lbl.fab
                btn?.j()
            }
        }

        return super.onSingleTapUp(e)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // Only kind 0 consumes double taps.
        if (kind != 0) return super.onDoubleTap(e)

        val x = e.x
        val y = e.y
        return true
    }
}
*/
