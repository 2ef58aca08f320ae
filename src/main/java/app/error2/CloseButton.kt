/*
 * Holds a close button's icon together with its integer tint colour.
 */
package app.error2

data class CloseButton(val icon: Icon, val colorTint: Int)
