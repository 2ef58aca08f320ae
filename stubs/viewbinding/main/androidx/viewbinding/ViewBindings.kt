// Stands in for androidx.viewbinding.ViewBindings (androidx.databinding:viewbinding), which no
// registry reached here serves: finds a view by id among a root view's descendants.
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup

object ViewBindings {
    /** Returns the first descendant of [rootView] (not the root itself) with [id], or null. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findChildViewById(rootView: View?, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<View>(id)
            if (found != null) return found as T
        }
        return null
    }
}
