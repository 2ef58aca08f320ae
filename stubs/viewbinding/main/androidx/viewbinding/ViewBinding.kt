// Stands in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which no
// registry reached here serves: the binding of a layout hands out its root view.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    /** The root view of the bound layout. */
    val root: View
}
