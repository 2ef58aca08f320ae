package ui

/** A layout's binding, as the hand-written bindings of app.ui.binding declare it: androidx's ViewBinding. */
interface ViewBinding : androidx.viewbinding.ViewBinding
