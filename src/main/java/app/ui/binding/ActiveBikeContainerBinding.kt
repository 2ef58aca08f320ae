package app.ui.binding

import android.view.View
import androidx.viewbinding.ViewBinding

/** An active trip card holding its front side. */
class ActiveBikeContainerBinding(override val root: View, @JvmField val front: ActiveBikeFrontBinding) : ViewBinding
