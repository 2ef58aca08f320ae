package app.ui.callbacks

import android.view.ViewTreeObserver

/**
 * Runs task on every global layout pass. Two adapters over the same task are equal, so the one
 * MainActivity builds in onPause removes the one it added in onResume.
 */
class LayoutListenerAdapter(val task: () -> Any?, val mode: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        task.invoke()
    }

    override fun equals(other: Any?): Boolean = other is LayoutListenerAdapter && other.task === task

    override fun hashCode(): Int = System.identityHashCode(task)
}
