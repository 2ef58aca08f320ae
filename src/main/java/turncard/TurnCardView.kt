package turncard

/** The payment option screen, told when its card options are shown or hidden. */
interface TurnCardView {
    fun onVisibilityChanged(visible: Boolean)
}
