package base

import androidx.viewbinding.ViewBinding

/** A layout's binding, as the hand-written bindings of app.ui.binding declare it: androidx's ViewBinding. */
interface LayoutBinding : ViewBinding
