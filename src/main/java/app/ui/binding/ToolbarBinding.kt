package app.ui.binding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

/** The binding of a toolbar layout: its root and the toolbar (the root itself where it stands alone). */
class ToolbarBinding(override val root: View, @JvmField val toolbar: Toolbar) : ViewBinding {
    constructor(toolbar: Toolbar) : this(toolbar, toolbar)
}
